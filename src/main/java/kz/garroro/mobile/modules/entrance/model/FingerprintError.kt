/*
 * The three kinds of fingerprint failure: failed match, too many attempts, or system error.
 */
package kz.garroro.mobile.modules.entrance.model

enum class FingerprintError {
    AUTH_FAILED,
    ATTEMPTS_TOO_MANY,
    SYSTEM_ERROR
}
