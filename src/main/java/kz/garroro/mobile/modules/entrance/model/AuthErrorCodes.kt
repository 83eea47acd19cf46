/*
 * Holds string constants for auth error codes, covering blocked accounts and required SMS,
 * registration or ID steps, plus CLEAR_CACHE and IGNORE markers.
 */
package kz.garroro.mobile.modules.entrance.model

object AuthErrorCodes {
    const val AUTH_FULLY_BLOCKED = "AUTH_FULLY_BLOCKED"
    const val AUTH_BLOCKED       = "AUTH_BLOCKED"
    const val SMS_REQUIRED       = "SMS_REQUIRED"
    const val REGISTRATION_REQUIRED          = "REGISTRATION_REQUIRED"
    const val AUTH_INCOMPLETE    = "AUTH_INCOMPLETE"
    const val GARRORO_ID_REQUIRED  = "GARRORO_ID_REQUIRED"
    const val AUTH_GARRORO_ID_INVALID          = "AUTH_GARRORO_ID_INVALID"
    const val CLEAR_CACHE        = "CLEAR_CACHE"
    const val IGNORE             = "IGNORE"
}
