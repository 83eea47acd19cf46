package core

import kz.garroro.mobile.core.configuration.ConfigurationController

/**
 * The core SDK's entry point: its component holds the services the core gives out
 * (CardValidateResponseSerializers kind 8 reads the configuration controller through it).
 */
object CoreSdk {

    private val component = Component()

    @JvmStatic
    fun getComponent(): Component = component

    class Component {
        /** The app's one configuration object. */
        val configurationController: ConfigurationController
            get() = ConfigurationController
    }
}
