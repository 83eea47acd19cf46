/*
 * Screens where notifications can be turned on, each with the string sent as "from".
 */
package kz.garroro.mobile.modules.messenger.analytics.model

enum class PushEnableSource(val value: String) {
    SETTINGS("settings"),
    MESSENGER_MAIN("messengerMain"),
}
