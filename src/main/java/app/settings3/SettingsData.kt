/*
 * Immutable credential and configuration snapshot; changes are made by copying.
 */
package app.settings3

import app.payload2.MiniAppConfig

data class SettingsData(
    val login: String?,
    val password: String?,
    val pinCode: String?,
    val credentialsKey: String?,
    val settingsMiniAppConfig: MiniAppConfig?
)
