/*
 * Enumerates the nine reasons a session close can carry in SessionCloseInfo.
 */
package kz.garroro.mobile.core.user.model

enum class SessionCloseReason {
    APP_CLOSE,
    USER_SESSION_CLOSE,
    USER_SIGN_OUT,
    SESSION_TIMEOUT,
    AUTH_BLOCKED,
    DOUBLE_TAP,
    CHANGE_PERSONAL_DATA,
    APP_CLEAR,
    APP_CLEAR_CACHE
}
