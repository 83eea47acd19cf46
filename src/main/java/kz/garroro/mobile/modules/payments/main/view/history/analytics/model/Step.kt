/*
 * Analytics steps, each carrying the alias string sent as the step parameter.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics.model

internal enum class Step(val alias: String) {
    CONFIRMATION("confirmation"),
    SUCCESS("success"),
    FAIL("fail")
}
