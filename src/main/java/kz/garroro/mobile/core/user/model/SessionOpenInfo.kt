/*
 * Enumerates the two ways a session can be opened: sign-in or log-in.
 */
package kz.garroro.mobile.core.user.model

enum class SessionOpenInfo {
    USER_SIGN_IN,
    USER_LOG_IN
}
