/*
 * Holds a nullable login, password and PIN code; the credentials key defaults to null.
 */
package app.security2

data class SettingsData(
    val login: String?,
    val password: String?,
    val pinCode: String?,
    val credentialsKey: String? = null
)
