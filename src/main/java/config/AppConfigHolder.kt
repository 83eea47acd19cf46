package config

/**
 * The process-wide holder of the app's configuration. It is created on first read; reading it
 * early (as the camera page controller's constructor does) makes sure it exists before the
 * screens that need it.
 */
open class AppConfigHolder protected constructor() {

    companion object {
        private val holder: AppConfigHolder by lazy { AppConfigHolder() }

        /** The shared holder. */
        @JvmStatic
        val appConfig: AppConfigHolder
            get() = holder

        /** The shared holder, under the name the app bootstrap reads it by. */
        @JvmStatic
        val config: AppConfigHolder
            get() = holder
    }
}
