package config

/**
 * The app's shared logger, created on first read. It is one of the app's config holders:
 * AppBootstrap.levelFor returns it, as an [AppConfigHolder], for any level other than one or two.
 * The camera page controller reads [instance] early so it exists before the screens that use it.
 */
class AppLogger private constructor() : AppConfigHolder() {

    companion object {
        private val shared: AppLogger by lazy { AppLogger() }

        /** The shared logger. */
        @JvmStatic
        val instance: AppLogger
            get() = shared

        /** The shared logger, under the name the app bootstrap reads it by. */
        @JvmStatic
        val INSTANCE: AppLogger
            get() = shared
    }
}
