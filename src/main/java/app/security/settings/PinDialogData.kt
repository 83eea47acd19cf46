/*
 * Bundles credentials, PIN and key that submitPinCode reports on success.
 */
package app.security.settings

import app.auth.LoginRequestFactory

public data class PinDialogData(
    val credentials: LoginRequestFactory,
    val pinCode: String,
    val credentialsKey: String
)
