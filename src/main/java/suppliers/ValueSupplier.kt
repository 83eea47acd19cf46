package suppliers

import app.accounts2.SwitchFunction
import app.di10.DiModuleInitializer
import app.settings6.SharedResources
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin application set-ups of the features that keep their own Koin (an isolated context, apart
 * from the app's global one), chosen by [kind]; ActionType hands them to `koinApplication`:
 * - 1: the external card's (SharedResources' lazies): its DI module, filled by DiModuleInitializer
 *   from the dependencies held in SharedResources.cachedHandle (the module registers the Context
 *   itself).
 * - 3 (the other kinds): the regions' (ResourceHolder's lazies, which ApiRequestSender resolves from): the same set-up
 *   as accounts2.SwitchFunction 3, which loads the regions module of CachedResults.
 */
class ValueSupplier(private val kind: Int) : (KoinApplication) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(app: KoinApplication) {
        when (kind) {
            1 -> app.modules(
                module(moduleDeclaration = DiModuleInitializer(SharedResources.cachedHandle, 1) as Module.() -> Unit)
            )
            else -> SwitchFunction(3).invoke(app)
        }
    }
}
