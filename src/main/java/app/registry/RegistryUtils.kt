package app.registry

import app.core.StateHolder

/**
 * Registry helpers under the name ChatScreenBinding calls them by.
 */
object RegistryUtils {

    /**
     * Releases a shared registry that a component filled (ChatScreenBinding.registerDependencies, for
     * the domestic registry): its scope is cancelled, its background tasks are stopped and its
     * instances dropped (StateHolder.onStop), so the next component starts from empty factories' output.
     */
    @JvmStatic
    fun release(registry: StateHolder) = registry.onStop()
}
