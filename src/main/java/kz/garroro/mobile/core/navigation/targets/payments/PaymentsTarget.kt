/*
 * Base class for navigation targets in the payments tab, plus the factory that maps a payments URL
 * to a concrete target. Every subclass shares the tab's menu id, title and module name. After
 * login, onAuthSuccess reruns onLaunch with the same flags, while onAuthCancel does nothing unless
 * a subclass overrides it.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.R
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsStartedFrom
import kz.garroro.mobile.utils.UrlWrap

abstract class PaymentsTarget internal constructor() : Target(R.id.navigation_item_payments, R.string.garroro_payments_menu) {

    override val name: String
        get() = PaymentsModule.name

    abstract val offerAuth: Boolean

    open fun onAuthSuccess(caller: Actor, clearTask: Boolean, firstLaunch: Boolean) {
        onLaunch(caller, clearTask, firstLaunch)
    }

    open fun onAuthCancel(caller: Actor, clearTask: Boolean) {
    }

    companion object {
        fun forUrl(targetUrl: UrlWrap?, targetTabName: String? = null, startFromUrl: String? = null): Target =
            createFromUrl(targetUrl, targetTabName, startFromUrl = startFromUrl)

        private fun createFromUrl(
            url: UrlWrap?,
            targetTabName: String?,
            startFromUrl: String?
        ): PaymentsTarget {
            // The start-from URL is turned into the source value passed to every target built
            // below except ReceiptTarget.Pdf.
            val startedFrom = PaymentsStartedFrom.fromUrl(startFromUrl)
            // Only the URL's last path segment is matched, and the first match wins; for example,
            // a link ending in /history opens DefaultTarget with true and the history tab.
            return when {
                // A null URL, or one without a last path segment, opens the default screen and
                // passes whether SecretStore has a stored ticket; after this branch, url is known
                // to be non-null.
                url?.uri?.lastPathSegment == null -> DefaultTarget(SecretStore.loadTicket() != null, targetTabName, startedFrom = startedFrom)

                url.uri?.lastPathSegment == "_search" -> SearchTarget(startedFrom = startedFrom, searchText = url.getParameter("text"))

                url.uri?.lastPathSegment == "PrintReceiptPdf" -> ReceiptTarget.Pdf(url = url.toString())

                url.uri?.lastPathSegment == "receipt" -> ReceiptTarget.History(
                    startedFrom = startedFrom,
                    receiptUrl = url.toString()
                )

                url.uri?.lastPathSegment == "barcode" -> BarcodeTarget(barcodeUrl = url.toString(), startedFrom = startedFrom)

                url.uri?.lastPathSegment == "history" -> DefaultTarget(true, targetTabName = "history", startedFrom = startedFrom)

                url.uri?.lastPathSegment == "subscription" -> DefaultTarget(true, targetTabName = "subscription", startedFrom = startedFrom)

                url.uri?.lastPathSegment == "all" -> DefaultTarget(false, targetTabName = "all", startedFrom = startedFrom)

                // A pay segment opens the subscription tab and uses the same stored-ticket check
                // as the null case.
                url.uri?.lastPathSegment == "pay" ->
                    DefaultTarget(SecretStore.loadTicket() != null, "subscription", startedFrom)

                // Any other path is resolved through the pay launch request
                else -> PayLaunchTarget(
                    launchUrl = url,
                    startedFrom = startedFrom
                )
            }
        }
    }
}
