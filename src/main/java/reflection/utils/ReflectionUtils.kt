@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflection.utils

import kotlin.reflect.KClass as KClassWrapper
import kotlin.reflect.KFunction as KFunctionWrapper
import kotlin.reflect.KProperty1 as KPropertyWrapper

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/**
 * Casts to KClassImpl, so this only works for wrappers backed by the Kotlin reflection
 * implementation.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClassWrapper<T>.memberProperties: Collection<KPropertyWrapper<T, *>>
    get() = (this as KClassImpl<*>).data.value.allNonStaticMembers
        .filter { it.isNotExtension && it is KPropertyWrapper<*, *> } as Collection<KPropertyWrapper<T, *>>

/**
 * Returns null when no constructor is marked primary.
 */
val <T : Any> KClassWrapper<T>.primaryConstructor: KFunctionWrapper<T>?
    get() {
        @Suppress("UNCHECKED_CAST")
        return (this as KClassImpl<T>).constructors
            .firstOrNull { ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary } as KFunctionWrapper<T>?
    }

/**
 * A callable is an extension exactly when its descriptor has an extension receiver parameter.
 */
private fun KCallableImpl<*>.isExtension(): Boolean =
    descriptor.extensionReceiverParameter != null

private val KCallableImpl<*>.isNotExtension: Boolean get() = !isExtension()
