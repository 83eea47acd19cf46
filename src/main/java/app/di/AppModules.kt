package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin modules, loaded by AppModuleInit in this order after the common module. */
object AppModules {
    val baseModule: Module = module { }
    val dataModule: Module = module { }
    val domainModule: Module = module { }
    val presentationModule: Module = module { }
    val platformModule: Module = module { }
    val appModule: Module = module { }
}
