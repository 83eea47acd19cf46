package app.providers2

import viewmodel.providers.DefaultFactory

/**
 * Provider that creates a new DefaultFactory on every invocation.
 */
class FactoryReference : () -> Any {
    override operator fun invoke(): Any = DefaultFactory()

    companion object {
        // Shared instance used as the factory reference in ConfigFactory's first-commit binding (now Coil's network fetcher factory).
        @JvmField
        val FACTORY = FactoryReference()
    }
}
