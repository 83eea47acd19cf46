/*
 * Two navigation origins, push and messenger, each carrying a string value.
 */
package kz.garroro.mobile.modules.messenger.analytics.model

enum class PushNavigationSource(val value: String) {
    PUSH("push"),
    MESSENGER("messenger")
}
