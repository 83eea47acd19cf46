/*
 * Analytics actions, each carrying the alias string sent as the action parameter.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics.model

internal enum class Action(val alias: String) {
    CONFIRM("confirm"),
    BACK("back")
}
