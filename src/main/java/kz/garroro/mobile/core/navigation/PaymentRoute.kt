/*
 * Sends payment URLs on the webview domain, and the payments navigation item, to a target from
 * PaymentsTarget.forUrl. That call gets the URL and start-from value; the title is dropped.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.utils.UrlWrap

class PaymentRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_payments

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return PaymentsTarget.forUrl(targetUrl, startFromUrl = startFromUrl)
    }

    companion object {
        /**
         * Path forms plus index.aspx action query forms. Route.parse tries them in this order.
         */
        private val patternUrls = arrayOf(
            "/pay",
            "/pay/*",
            "/index.aspx?action=payments",
            "/index.aspx?action=payment-wizard",
            "/index.aspx?action=payment-invoice-wizard",
            "/payments",
            "/payments/*"
        )
    }
}
