package app.privozo

import app.cache3.JsFunctionsController
import app.core.registry.LazyHolder
import app.location4.LambdaDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The trust identity check's Koin modules: the one built from its dependencies (the activity,
 * analytics, AWS, navigator, PrivoZo environment and scan factory, LambdaDispatcher kind 6) and
 * the fixed one with the check submitter (LazyHolder.lazyConfig).
 */
object PrivoZoModules {

    @JvmStatic
    val module: Module
        get() = LazyHolder.lazyConfig

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createModule(dependencies: JsFunctionsController): Module =
        module(moduleDeclaration = LambdaDispatcher(dependencies, 6) as Module.() -> Unit)
}
