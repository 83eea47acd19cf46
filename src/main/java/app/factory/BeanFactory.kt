package app.factory

import app.provider.BeanQualifier
import app.provider.ValueProvider

/**
 * Makes the instances of one bean [definition] (as Koin's InstanceFactory): each [get] builds a
 * new one. KoinModule indexes it by the definition's class, provider and qualifier.
 */
open class BeanFactory(@JvmField val definition: Definition) {

    /** What a bean is: its class, the provider and qualifier that tell it apart, and how to build it. */
    class Definition(
        val clazz: Class<Any>?,
        val provider: ValueProvider?,
        val qualifier: BeanQualifier?,
        val create: () -> Any,
    )

    open fun get(): Any = definition.create()
}
