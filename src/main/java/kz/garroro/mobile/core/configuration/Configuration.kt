package kz.garroro.mobile.core.configuration

import kz.garroro.mobile.core.RemoteConfig

/**
 * The configuration as it stands now (ConfigurationController.currentConfiguration): each parameter
 * is read from the remote config when it is asked for.
 */
class Configuration {

    fun parameter(name: String): Parameter = Parameter(name, RemoteConfig.getString(name))

    /** One named parameter; value is null when the remote config has none (or an empty one). */
    data class Parameter(val name: String, val value: String?)
}
