/*
 * Holds optional login, password, PIN code and credentials key values.
 */
package kz.garroro.mobile.modules.common.settings.manager

/**
 * SettingsManager replaces this via copy whenever one value changes.
 */
internal data class SettingsData(
    val login: String? = null,
    val password: String? = null,
    val pinCode: String? = null,
    val credentialsKey: String? = null,
)
