package delegates

import androidx.emoji2.text.j_2
import callbacks.IndexedCallback
import components.ComponentFactory
import composites.CompositeFactory
import devices.DeviceFactory
import inject.Providers
import modules.ModuleFactory
import provision.ConstantProvider

/**
 * A Dagger-generated component's provider set-up that R8 merged into DelegatingAdapter (the
 * source behind an instance factory, each module factory behind a double-checked cache, the form
 * Dagger generates), split out as it stood there: no file builds DelegatingAdapter over that
 * source, so it stays listed.
 */
class ComponentProviders {
    @JvmField
    val delegate: Any?

    /**
     * Builds a chain of cached providers over one constant source and keeps only the outermost
     * one, so each factory is created once and shared by the providers that depend on it.
     */
    constructor(source: j_2) {
        val instance = ConstantProvider(source)
        val moduleProvider = Providers.cached(ModuleFactory(instance, 29))
        val componentProvider = Providers.cached(ComponentFactory(16, instance, moduleProvider))
        val deviceProvider = Providers.cached(DeviceFactory(instance, 22))
        val compositeProvider = Providers.cached(CompositeFactory(22, componentProvider, deviceProvider, instance))
        delegate = Providers.cached(IndexedCallback(compositeProvider, 27))
    }
}
