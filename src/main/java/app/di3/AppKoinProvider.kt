package app.di3

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The app's Koin container (the one `startKoin` set up in the application), for the newer layer's
 * owners and callers outside any Koin component. Every accessor returns the same container; the
 * names are the ones the callers use.
 */
object AppKoinProvider {

    /** The global container; throws IllegalStateException before Koin is started. */
    @get:JvmName("koinInstance")
    @JvmStatic
    val koin: Koin
        get() = GlobalContext.get()

    /** The container under the name the locale callers read. */
    @JvmStatic
    val component: Koin
        get() = koin

    @JvmStatic
    fun koin(): Koin = koin

    @JvmStatic
    fun get(): Koin = koin

    @JvmStatic
    fun getKoin(): Koin = koin

    @JvmStatic
    fun getInstance(): Koin = koin

    @JvmStatic
    fun provide(): Koin = koin

    @JvmStatic
    fun scope(): Koin = koin

    @JvmStatic
    operator fun invoke(): Koin = koin

    /**
     * The settings unit's dependencies: the app.bootstrap.AppBootstrapper, set by whoever builds it
     * before the settings Koin application starts (ComponentMapper.SETTINGS_KOIN_APPLICATION
     * registers the module SwitchLambda kind 0 builds from it, which casts it back); typed Any
     * because AppBootstrapper is not built yet. Read before it is set, it throws.
     */
    lateinit var settingsDependencies: Any
}
