/*
 * Handles receipt-screen events of two kinds, chosen by the selector. Selector 0 receives an alert
 * result, and any other selector receives a tapped toolbar item and dispatches on its tag. The
 * tags repeat the payment, open a protocol PDF, open the full receipt, share the receipt, show a
 * matrix barcode or cancel the payment, several of them logging analytics through a
 * PaymentsAnalyticsLogger built from the SDK component. Selector 0 starts cancellation when the
 * tapped button's text matches the confirm button that ReceiptSupplier selector 3 produces.
 * Suspending work is started with launchTask on the fragment's base activity.
 */
package receipt

import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import analytics9.TargetAnalyticData
import android.net.Uri
import app.analytics13.AwsAnalytics
import app.ui.dialog.ViewUtils
import app.core2.ConfigHolder
import app.document.tasks.CacheDirectory
import downloads.shareDocument
import app.analytics.events3.AnalyticsEvent
import app.flow.callbacks.PdfFlow
import kz.garroro.mobile.core.SingleActivity
import app.navigation.BackTargetKey
import paymentsanalytics.PaymentsAnalyticsLogger
import payments.PaymentsSdk
import kk.FlowUtils
import app.appsettings.updater.AppConfigManager
import app.toolbar.ToolbarItemData
import app.analytics2.AnalyticsTracker

class ReceiptToolbarHandler(
    private val fragment: ReceiptDialog,
    private val selector: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> {
                // The value must be a ParcelableBase; any other type throws ClassCastException
                // here.
                val result = value as ParcelableBase

                when (result) {
                    is ButtonAction -> {

                        // The button is recognised only by its displayed text, so this match
                        // relies on both texts coming from the same string resource.
                        if ((result.button.text == fragment.getString(R.string.payment_cancel_payment))) {
                            // Cancellation is started only when the item and its paymentId exist.
                            // It is started on the base activity rather than on this dialog, and
                            // the dialog is dismissed right after without waiting for it.
                            fragment.item?.paymentId?.let { paymentId ->
                                fragment.baseActivity?.launchTask {
                                    cancelPayment(paymentId, fragment)
                                }
                            }
                        }

                        ViewUtils.dismiss(fragment)
                    }

                    else -> {
                        // Any result that is not a button action simply closes the dialog.
                        ViewUtils.dismiss(fragment)
                    }

                }

            }

            else -> {
                // For non-zero selectors the value must be a ToolbarItemData; items with a null
                // tag or a tag not listed below do nothing.
                val toolbarItem = value as ToolbarItemData
                val tag = toolbarItem.itemTag
                if (tag != null) {
                    when (tag) {
                        "REPEAT" -> {

                            // Repeat needs a retry action URI. The flow is popped and then read
                            // again before launching the payment, so either step is skipped if the
                            // flow is null at that moment.
                            fragment.item?.retryAction?.uri?.let { paymentDeepLink ->
                                fragment.let { receiptDialog ->
                                    val flow = receiptDialog.flow

                                    if (flow != null) {
                                        flow.popLast()
                                    }

                                    val flow3 = receiptDialog.flow

                                    if (flow3 != null) {
                                        flow3.launchPayment(
                                            paymentDeepLink,
                                            BackTargetKey.PAYMENTS_RECEIPT,
                                        )
                                    }
                                }
                            }
                        }

                        "PROTOCOL_PDF" -> {
                            fragment.item?.sharePenaltyProtocolUrl?.let { protocolPdfUrl ->

                                (PaymentsSdk.component.documentManager as CacheDirectory).openDocument(
                                    fragment = fragment,
                                    urlForDownload = protocolPdfUrl,
                                    fileName = "${protocolPdfUrl.hashCode()}.pdf",
                                )

                            }
                        }

                        "FULL_RECEIPT" -> {
                            fragment.item?.pdfUrl?.let { pdfUrl ->
                                fragment.baseActivity?.let { baseActivity ->

                                    val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData(
                                        startedFrom = (baseActivity as SingleActivity).moduleTitle,
                                        navigationItemId = fragment.getString(R.string.payments_module_title),
                                    )


                                    PdfFlow(
                                        url = pdfUrl,
                                        miniAppName = fragment.actor.contextOrNull?.getString(R.string.paylist_title) ?: "",
                                        targetName = fragment.actor.contextOrNull?.getString(R.string.payments_module_title) ?: "",
                                    ).start(
                                        startFrom = baseActivity,
                                        startDeepLinkFlow = false,
                                        activityTarget = FlowUtils.findActivityCallerMode(baseActivity),
                                        trackerTarget = targetAnalyticData,
                                        scenario = null,
                                    )

                                    // The analytics data passed to the PDF flow is reused for the
                                    // logger, so both report the same target.
                                    PaymentsAnalyticsLogger(
                                        PaymentsSdk.component.analyticsTracker as AnalyticsTracker,
                                        PaymentsSdk.component.awsAnalytics as AwsAnalytics,
                                        targetAnalyticData,
                                    ).onResult(
                                        AnalyticsEvent(11, fragment.item?.analyticsData ?: emptyMap())
                                    )
                                }
                            }

                        }

                        "SHARE_PDF" -> {


                            fragment.item?.shareUrl?.let { shareUrl ->

                                val configHolder = PaymentsSdk.component.remoteConfig as ConfigHolder

                                // The receipt type is read from the mini-app config's receiptType
                                // field and falls back to "pdf" when the config or field is
                                // missing; the check below also replaces an empty value.
                                var paymentReceiptType = (configHolder.configManager as AppConfigManager)
                                    .getMiniAppConfig(configHolder.configKey as String)
                                    ?.optString("receiptType")
                                    ?: "pdf"

                                if (paymentReceiptType.isEmpty()) {
                                    paymentReceiptType = "pdf"
                                }


                                // The type is added as a query parameter, so a URL without a query
                                // gains "?receiptType=pdf" and one with a query gains
                                // "&receiptType=pdf". The shared file is named from the share
                                // URL's hash plus the type, so hash 42 with type pdf gives
                                // "payment-receipt42.pdf".
                                val resultURL = Uri.parse(shareUrl)
                                    .buildUpon()
                                    .appendQueryParameter("receiptType", paymentReceiptType)
                                    .build()
                                    .toString()

                                (PaymentsSdk.component.documentManager as CacheDirectory).shareDocument(
                                    fragment = fragment,
                                    urlForDownload = resultURL,
                                    fileName = "payment-receipt${shareUrl.hashCode()}.$paymentReceiptType",
                                    chooserTitle = fragment.resources.getString(R.string.share_title_receipt),
                                    fileExtension = paymentReceiptType,
                                )

                                // Analytics for sharing is logged right after the share is
                                // requested, using empty TargetAnalyticData when the flow has
                                // none.
                                PaymentsAnalyticsLogger(
                                    PaymentsSdk.component.analyticsTracker as AnalyticsTracker,
                                    PaymentsSdk.component.awsAnalytics as AwsAnalytics,
                                    fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                                ).onResult(
                                    AnalyticsEvent(23, fragment.item?.analyticsData ?: emptyMap())
                                )
                            }


                        }

                        "MATRIX" -> {

                            fragment.item?.matrixCode?.barcodeUrl?.let { barcodeUrl ->
                                fragment.baseActivity?.launchTask {
                                    // The barcode is fetched and shown inside a task on the base
                                    // activity; nothing happens without a barcode URL or an
                                    // activity.
                                    showBarcode(barcodeUrl, fragment)
                                }
                            }
                        }

                        "CANCEL" -> {

                            // The cancel tap is logged first, before any confirmation or server
                            // call.
                            PaymentsAnalyticsLogger(
                                PaymentsSdk.component.analyticsTracker as AnalyticsTracker,
                                PaymentsSdk.component.awsAnalytics as AwsAnalytics,
                                fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                            ).onResult(
                                AnalyticsEvent(21, fragment.item?.analyticsData ?: emptyMap())
                            )


                            // Only an explicit true shows the confirmation; false, null or a
                            // missing item goes straight to cancellation, which still needs a
                            // paymentId.
                            if (fragment.item?.showConfirmCancellation == true) {
                                val builder = AlertBuilder()
                                // The title comes from ReceiptSupplier selector 2 and the buttons
                                // from selector 3, which are the dismiss and cancel-payment pair.
                                builder.title(ReceiptSupplier(fragment, 2))
                                builder.buttons(ReceiptSupplier(fragment, 3))
                                val dialog = builder.build("ReceiptRedesignDialog#CancelAlert")

                                ViewUtils.showDialog(
                                    dialog,
                                    fragment.childFragmentManager
                                )
                            } else {
                                fragment.item?.paymentId?.let { paymentId ->
                                    fragment.baseActivity?.launchTask {
                                        cancelPayment(paymentId, fragment)
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        // Every path returns Unit, because the handler is used only for its side effects.
        return Unit
    }
}
