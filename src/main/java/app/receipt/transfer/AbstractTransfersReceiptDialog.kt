/*
 * Shows a transfer receipt in a dialog. The receipt model comes in through the fragment arguments,
 * and onViewBound turns it into a ReceiptDialogUiModel (status with amounts, recipient header,
 * detail table, toolbar items) for the receipt screen view. Toolbar clicks are routed by item tag
 * to overridable hooks, a fragment result, the share action or the subscription-deletion
 * coroutine. Results leave through setFragmentResult under one request key, or through the hosting
 * flow activity. txnState is filled only while toolbar items are mapped, so the subscription
 * button and the close result depend on onViewBound having run first.
 */
package app.receipt.transfer

import alerts.error
import analytics4.BaseAnalyticsLogger
import app.alert.AlertBuilder
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.flow.base.BaseFlow
import app.receipt.dialog2.BaseReceiptDialogFragment
import app.receipt.result.ActionResult
import app.cards.SubscriptionResult
import app.repository.HostFragment
import app.scenario3.IconBinder
import app.toolbar.ToolbarItemData
import app.transfer.model3.CancelTransfer
import android.os.Parcelable as ReceiptBottomBarItem
import app.transfer.model3.ReceiptDetail
import app.transfer.model3.RecipientInfo
import app.transfer.model3.RepeatTransfer
import app.transfer.model3.ShareTransfer
import app.transfer.model3.StatusRedesignLabel
import app.transfer.model3.SubscriptionInfo
import app.transfer.model3.SubscriptionTransfer
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfers.analytics.TransferAnalyticsEvent
import app.ui.dialog.ViewUtils
import actions.model.AsyncError
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import dialog.BaseDialog
import app.flow.ext.asFlowActivity
import flowresult.sendFragmentResult
import fragmentresult.ResultListeners
import kotlinx.coroutines.launch
import table.ButtonConfig
import model.table.TableCell
import model.table.TableRow2
import table.TransferMode
import receipt.model.Badge
import receipt.model.CellData
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.ReceiptDialogUiModel
import receipt.model.CollectionKind as ReceiptStatus
import receipt.model.ReceiptStatusUiModel
import java.math.BigDecimal

abstract class AbstractTransfersReceiptDialog : BaseReceiptDialogFragment() {

    /**
     * The receipt being shown: read from the arguments in onCreate and possibly replaced from
     * saved state in onViewBound; while it is null no UI model is built.
     */
    var receiptData: TransferHistoryDetailsReceipt? = null
    /**
     * Subscription state of the receipt, set as a side effect of mapping a SubscriptionTransfer
     * toolbar item; its subscriptionId drives the subscription button and the close result.
     */
    var txnState: SubscriptionInfo? = null

    /**
     * The logger is created on first use, which is the analytics call at the end of onViewBound.
     */
    private val analyticsLazy = lazy { BaseAnalyticsLogger() }

    /**
     * Final, so subclasses can't change where the receipt is read from; absent arguments or a
     * missing parcel leave receiptData unchanged.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getParcelable<TransferHistoryDetailsReceipt>(RECEIPT_KEY)?.let { receiptData = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the subclass flow state when the view is recreated; nothing happens when
        // stateSaver is null.
        savedInstanceState?.let { stateSaver?.restoreState(it) }
    }

    final override fun onViewBound(binding: HostFragment, savedInstanceState: Bundle?) {
        // A receipt stored under RECEIPT_KEY in savedInstanceState wins over the one from the
        // arguments; otherwise the existing value is kept.
        receiptData = savedInstanceState?.getParcelable<TransferHistoryDetailsReceipt>(RECEIPT_KEY) ?: receiptData

        // The header is always built with isP2P false and the details with skipEnabled false, so
        // the name is the recipient title and every detail row is kept; buttons whose type has no
        // toolbar mapping are dropped by mapNotNull.
        receiptData?.let { tc ->
            uiData = ReceiptDialogUiModel(
                createAmountsData(tc.statusLabel),
                createHeaderData(tc.category, tc.recipient, false),
                buildDetailsBlock(tc.receiptDetails, false),
                null,
                null,
                tc.buttons.mapNotNull { it.toToolbarItem() }
            )
        }

        binding.receiptScreenView.let { v ->
            v.data.value = uiData
            v.onNavbarClick.value = {
                dismiss()
            }
            // Clicks are routed by the itemTag set in toToolbarItem, and unknown tags are ignored.
            v.onToolbarClick.value = { btn ->
                when (btn.key) {
                    CANCEL_TRANSFER_BUTTON_KEY -> sendResult(btn.key)

                    REPEAT_TRANSFER_RECEIPT_BUTTON_KEY -> onSuccess(btn.key)

                    SHARE_BUTTON_KEY -> bindActions()

                    // Without a saved subscription id the click does nothing; otherwise the
                    // deletion runs in lifecycleScope and is cancelled with the fragment's
                    // lifecycle.
                    SUBSCRIPTION_BUTTON_KEY -> txnState?.subscriptionId?.let { id ->
                        lifecycleScope.launch { subscriptionActionCoroutine(id) }
                    }

                    else -> Unit
                }
            }
            // Dismissing the error alert built by showAlertError, or getting any result under the
            // backdrop request key, closes the receipt.
            ViewUtils.setAlertResultListener(this, ALERT_ERROR_TAG) { _ ->
                dismiss()
            }
            ResultListeners.setResultListener(this, BACKDROP_REQUEST_KEY) { _, _ ->
                dismiss()
            }
            setCancelCallback { dismiss() }
        }

        // Logs one event per view binding with the receipt's category and analytics map, using an
        // empty map when either the receipt or its data is null.
        analyticsLazy.value.logEvent(
            TransferAnalyticsEvent(
                category = receiptData?.category,
                analyticsData = receiptData?.analyticsData
                    ?: emptyMap(),
            )
        )
    }

    /**
     * The receipt's close (the base's cancel callback, back key and navbar close): it sends the
     * close result below, as the redesigned receipt's onBindViews sends the same subscription id.
     */
    override fun onBindViews() = sendCloseResult()

    /**
     * Reports the current subscription id to the caller under REQUEST_KEY; it is null when no
     * subscription item was mapped or after a deletion cleared it.
     */
    override fun sendCloseResult() {
        val subscriptionId = txnState?.subscriptionId
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_KEY to SubscriptionResult(subscriptionId))
        )
    }

    /**
     * A default action is offered only when the error brings no actions of its own (null or
     * empty); the ALERT_ERROR_TAG tag lets the listener set in onViewBound dismiss the receipt.
     */
    fun showAlertError(error: AsyncError) {
        val alert = AlertBuilder()
        alert.error(
            error = error,
            context = requireContext(),
            hasDefaultAction = error.actions.isNullOrEmpty(),
        )
        alert.build(ALERT_ERROR_TAG)
    }

    abstract fun bindActions()

    /**
     * Flow state that is saved and restored by the subclass; subscriptionActionCoroutine also
     * looks on it for the subscription controller.
     */
    abstract val stateSaver: BaseFlow?

    open fun onSuccess(key: String) {
    }

    /**
     * Sends the clicked key together with the receipt's analytics data as an ActionResult; a null
     * key sends nothing.
     */
    open fun sendResult(key: String?) {
        key?.let {
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_KEY to ActionResult(it, receiptData?.analyticsData ?: emptyMap()))
            )
        }
    }

    /**
     * Does nothing when the fragment has no activity or the activity yields no flow activity.
     */
    fun sendFlowResult(bundle: Bundle){
        activity?.asFlowActivity()?.let {
            it.sendFragmentResult(key = FLOW_RESULT_TRANSFER_RECEIPT_ACTION, result = bundle)
        }
    }

    abstract fun finishReceipt()

    /**
     * Maps a bottom bar item by its runtime type and returns null for unknown types. The
     * subscription case also stores its info in txnState and takes the saved label and icon when
     * an id exists, otherwise the unsaved ones.
     */
    private fun ReceiptBottomBarItem.toToolbarItem() = when (this) {
        is RepeatTransfer -> {
            ToolbarItemData(
                itemTag = REPEAT_TRANSFER_RECEIPT_BUTTON_KEY,
                iconResId = 2131231585,
                text = data.label,
            )
        }

        is CancelTransfer -> {
            ToolbarItemData(
                itemTag = CANCEL_TRANSFER_BUTTON_KEY,
                iconResId = 2131231259,
                text = data.label,
            )
        }

        is SubscriptionTransfer -> {
            txnState = subscriptionInfo
            val (label, icon) = if (subscriptionInfo?.subscriptionId != null) {
                subscriptionInfo?.savedLabel to 2131231616
            } else {
                subscriptionInfo?.unSavedLabel to 2131231619
            }
            ToolbarItemData(
                itemTag = SUBSCRIPTION_BUTTON_KEY,
                iconResId = icon,
                text = label,
            )
        }

        is ShareTransfer -> {
            ToolbarItemData(
                itemTag = SHARE_BUTTON_KEY,
                iconResId = 2131231609,
                text = data.label,
            )
        }

        else -> null
    }

    companion object {

        const val FLOW_RESULT_TRANSFER_RECEIPT_ACTION = "FLOW_RESULT_TRANSFER_RECEIPT_ACTION"

        private const val RECEIPT_KEY = "AbstractTransfersReceiptRedesignDialog#receiptData"
        private const val REQUEST_KEY = "AbstractTransfersReceiptRedesignDialog#requestKey"
        private const val RESULT_KEY = "AbstractTransfersReceiptRedesignDialog#resultKey"
        private const val ALERT_ERROR_TAG = "AbstractTransfersReceiptRedesignDialog#alertErrorTag"
        private const val BACKDROP_REQUEST_KEY =
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey"

        private const val REPEAT_TRANSFER_RECEIPT_BUTTON_KEY = "repeatTransfer"
        private const val CANCEL_TRANSFER_BUTTON_KEY = "cancelTransfer"
        private const val SHARE_BUTTON_KEY = "share"
        private const val SUBSCRIPTION_BUTTON_KEY = "subscription"

        /**
         * With isP2P false, a recipient titled "A" in one of the two listed categories gives a
         * DefaultCell titled "A" when its note is blank, and an ImageCell with an icon URL built
         * from the note otherwise. Any other category gives a Badge, whose icon is null when the
         * note is null.
         */
        private fun createHeaderData(
            category: String,
            recipient: RecipientInfo?,
            isP2P: Boolean,
        ): CellData {
            val name = when {
                isP2P -> recipient?.subtitle
                else -> recipient?.title
            }
            return when {
                isP2P -> DefaultCell(
                    title = name,
                    description = null
                )

                category == "garroro-client" || category == "card-to-gold" -> {
                    if (!recipient?.note.isNullOrBlank()) {
                        ImageCell(
                            iconUrl = recipient?.note?.let { note -> IconBinder.buildIconUrl(note) },
                            title = name
                        )
                    } else {
                        DefaultCell(
                            title = name,
                            description = null
                        )
                    }
                }

                else -> Badge(
                    null,
                    title = name,
                    iconUrl = recipient?.note?.let { IconBinder.buildIconUrl(it) },
                    description = null
                )
            }
        }

        /**
         * A null transfer amount is shown as zero and a null currency as KZT. The extra line
         * exists only when foreignAmount is non-null; for example, 100 with no currency is
         * formatted as 100 in KZT.
         */
        private fun createAmountsData(amounts: StatusRedesignLabel): ReceiptStatusUiModel {
            return ReceiptStatusUiModel(
                type = ReceiptStatus.fromCode(amounts.statusStyle.code),
                title = amounts.label,
                amount = CurrencyFormatter.formatCurrency(
                    value = amounts.transferAmount ?: BigDecimal.ZERO,
                    currency = amounts.transferCurrency ?: Currency.KZT,
                    isIntegral = true
                ),
                additional = amounts.foreignAmount?.let {
                    CurrencyFormatter.formatCurrency(
                        value = it,
                        currency = amounts.foreignAmountCurrency ?: Currency.KZT,
                        isIntegral = true
                    )
                }
            )
        }

        private fun buildDetailsBlock(
            details: List<ReceiptDetail>,
            skipEnabled: Boolean,
        ): ButtonConfig {
            // A row is dropped only when skipEnabled is true and the detail is enabled; each kept
            // detail becomes a two-cell row of label then value.
            val rows = details
                .filterNot { skipEnabled && it.enabled }
                .map { d ->
                    TableRow2(
                        cells = listOf(
                            TableCell(
                                subhead = d.label,
                            ),
                            TableCell(
                                value = d.value,
                            )
                        )
                    )
                }

            return ButtonConfig(
                rows = rows,
                textSize = TransferMode.DETAILS,
                hasVerticalDivider = false,
                )
        }
    }
}
