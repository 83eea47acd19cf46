/*
 * Push permission states used to choose the report status and whether to badge.
 */
package kz.garroro.mobile.modules.messenger

enum class PushState {
    ENABLED,
    DISABLED,
    DENIED
}
