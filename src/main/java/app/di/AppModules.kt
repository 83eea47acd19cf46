package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules that AppModuleInit loads (base, common, data, domain, presentation, platform,
 * app). No definitions of them stand in the tree yet; a part adds its own when it comes in.
 */
object AppModules {
    val baseModule: Module = module { }
    val dataModule: Module = module { }
    val domainModule: Module = module { }
    val presentationModule: Module = module { }
    val platformModule: Module = module { }
    val appModule: Module = module { }
}
