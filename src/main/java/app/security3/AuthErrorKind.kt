package app.security3

/**
 * How a biometric attempt ended without success, as the biometric prompt's callback reports it:
 * the older FingerprintError's three kinds (AUTH_FAILED, ATTEMPTS_TOO_MANY for a lockout,
 * SYSTEM_ERROR), plus CANCELED (cancel, user cancel or the negative button) and
 * BIOMETRIC_DATA_CHANGED (the enrolled biometrics changed, so the stored key is gone).
 */
enum class AuthErrorKind {
    AUTH_FAILED,
    ATTEMPTS_TOO_MANY,
    SYSTEM_ERROR,
    BIOMETRIC_DATA_CHANGED,
    CANCELED
}
