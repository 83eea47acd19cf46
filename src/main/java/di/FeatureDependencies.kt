package di

/**
 * The QR module's dependencies as app.settings5.ModuleFactory, its Koin definitions, reads them: each
 * definition reads its member before it builds (the values' types are told nowhere else), and
 * [moduleApiProvider] gives the mini-app environment that kind 2 returns.
 */
interface FeatureDependencies {
    val config: Any?
    val moduleApiProvider: () -> Any?
    val logger: Any?
    val authRouter: Any?
    val service: Any?
}
