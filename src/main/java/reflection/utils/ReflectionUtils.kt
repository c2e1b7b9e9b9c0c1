/*
 * Provides memberProperties and primaryConstructor for a KClass by reaching into kotlin-reflect's
 * internal implementation, which the file-level suppression lets this code access. Each cast
 * assumes the receiver is that implementation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflection.utils

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/**
 * Keeps only members that are property objects and have no extension receiver.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.memberProperties: Collection<KProperty1<T, *>>
    get() = (this as KClassImpl<*>).data.value.allNonStaticMembers
        .filter { it.isNotExtension && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>

/**
 * Returns null when no constructor descriptor is marked primary.
 */
val <T : Any> KClass<T>.primaryConstructor: KFunction<T>?
    get() {
        @Suppress("UNCHECKED_CAST")
        return (this as KClassImpl<T>).constructors
            .firstOrNull { ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary } as KFunction<T>?
    }

private fun KCallableImpl<*>.isExtension(): Boolean =
    descriptor.extensionReceiverParameter != null

private val KCallableImpl<*>.isNotExtension: Boolean get() = !isExtension()
