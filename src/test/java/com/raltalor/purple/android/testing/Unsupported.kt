package com.raltalor.purple.android.testing

import java.lang.reflect.Proxy

/**
 * An instance of interface [T] whose every member throws: a base for test objects that delegate to
 * it (`object : T by unsupported() { override ... }`) and override only what the test reaches.
 */
inline fun <reified T : Any> unsupported(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("${T::class.simpleName}.${method.name} is not used by this test")
    } as T
