package app.security3

/**
 * What a biometric prompt is shown for: logging in with the stored credentials (AUTHENTICATE),
 * enrolling the fingerprint for later logins (SET), or confirming the user before a sensitive
 * change (CHECK). BiometricSupport.authenticate picks the prompt's texts by it.
 */
enum class BiometricAction {
    AUTHENTICATE,
    SET,
    CHECK
}
