/*
 * Actions a user can pick from settings; only a phone number change carries data, a URL string.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class SettingsActionResult {
    object SetPincode: SettingsActionResult()
    object SetPassword: SettingsActionResult()
    object EnableFingerprint: SettingsActionResult()
    object EnableNotification: SettingsActionResult()
    class ChangePhoneNumber(val url: String): SettingsActionResult()
}
