/*
 * Selects which deletion the dialog confirms and which controller flag it passes.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

enum class SubscriptionDeleteType {
    DELETE,
    DELETE_INVOICE,
    DELETE_INVOICE_TOTALLY
}
