package app.factory

/**
 * A [BeanFactory] of one shared instance (as Koin's SingleInstanceFactory): the first [get] builds
 * it and every later one returns the same. KoinModule keeps these in its factory set, and
 * KoinScope builds them when their module loads.
 */
class DefinitionFactory(definition: Definition) : BeanFactory(definition) {
    private var value: Any? = null

    override fun get(): Any = synchronized(this) {
        value ?: definition.create().also { value = it }
    }
}
