/*
 * Builds and drives the redesigned transfer receipt screen from a TransferReceiptData taken from
 * the fragment arguments or the saved state. onCreate and onViewBound fill receiptData.
 * onViewBound turns it into a ReceiptDialogUiModel with the companion builders (amount header,
 * payment party, item table, toolbar actions) and hands that model and the click handlers to the
 * ReceiptScreenView. While mapping the actions it records the subscription in selectedTransfer,
 * which onBindViews publishes as a fragment result. Subclasses supply the flow, the listeners and
 * bindAdditionalViews, which runs again whenever the common backdrop dialog returns a result.
 */
package app.receipt

import app.alert.AlertBuilder
import alerts.applyError
import android.os.Bundle
import android.view.View
import actions.model.AsyncError
import backdrop.BackdropResults
import backpress.BackPressHandler
import bundleutil.Bundles
import app.ui.dialog.ViewUtils
import app.flow.base.BaseFlow
import app.repository.HostFragment
import app.scenario3.IconBinder
import initializers.LazyInitializer
import java.math.BigDecimal
import app.lanlerex.KoinScope
import app.lanlerex.KoinOwner
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.receipt.dialog2.BaseReceiptDialogFragment
import transfer.receipt.ReceiptDetail
import app.cards.SubscriptionResult
import transfer.receipt.StatusRedesignLabel as TransferAmount
import app.transfer.model3.TransferReceiptData
import receipt.model.Badge
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.CellData as ReceiptCellHolder
import receipt.model.ReceiptDialogUiModel
import receipt.model.CollectionKind as ReceiptStatus
import receipt.model.ReceiptStatusUiModel
import app.miniapp4.ServiceLocator
import model.table.TableCell
import model.table.TableRow2
import table.ButtonConfig
import table.TableStyle
import app.toolbar.ToolbarItemData
import app.transfer7.CancelTransfer
import app.transfer7.RepeatTransfer
import app.transfer7.ShareTransfer
import app.transfer7.SubscriptionInfo
import app.transfer7.SubscriptionTransfer
import app.transfer7.TransferDetails
import app.transfer.subscription.TransferSubscriptionApi

abstract class AbstractTransfersReceiptRedesignDialog : BaseReceiptDialogFragment(), KoinOwner {

    final override fun getKoin(): KoinScope = ServiceLocator.getAnalyticsService()

    /**
     * Publishes the subscription id of selectedTransfer as it stands at this call, or null when no
     * subscription action has been bound, so a listener on the request key gets a
     * SubscriptionResult even without a subscription.
     */
    final override fun onBindViews() {
        setFragmentResult(
            "AbstractTransfersReceiptRedesignDialog#requestKey",
            Bundles.of(
                "AbstractTransfersReceiptRedesignDialog#resultKey" to SubscriptionResult(
                    selectedTransfer?.subscriptionId
                )
            )
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves receiptData unchanged; onViewBound may still replace it with
        // the copy in the saved state.
        arguments?.getParcelable<TransferReceiptData>("AbstractTransfersReceiptRedesignDialog#receiptData")?.let {
            receiptData = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State is restored only on recreation, and only when getStateHolder returns a flow.
        if (savedInstanceState != null) {
            getStateHolder()?.restoreState(savedInstanceState)
        }
    }

    companion object {

        /**
         * The main amount falls back to zero and Currency.DEFAULT, so a null transferAmount with a
         * null currency is formatted as zero in the default currency. The foreign line stays null
         * unless foreignAmount is set, and then only its currency can fall back.
         */
        fun buildAmountInfo(amount: TransferAmount): ReceiptStatusUiModel {
            val defaultCurrency = Currency.DEFAULT
            return ReceiptStatusUiModel(
                ReceiptStatus.fromCode(amount.statusStyle.code),
                amount.label,
                CurrencyFormatter.formatCurrency(
                    amount.transferAmount ?: BigDecimal.ZERO,
                    amount.transferCurrency ?: defaultCurrency,
                    true
                ),
                amount.foreignAmount?.let {
                    CurrencyFormatter.formatCurrency(
                        it,
                        amount.foreignAmountCurrency ?: defaultCurrency,
                        true
                    )
                }
            )
        }

        /**
         * Incoming transfers show only the subtitle. Outgoing transfers of the two listed types
         * show an ImageCell with an icon from the note, or a plain title cell when the note is
         * null or blank. Every other type, including a null type, gets a Badge whose icon exists
         * only when the note is non-null.
         */
        fun buildPaymentParty(
            welcomeScreenType: String?,
            data: TransferDetails?,
            isIncoming: Boolean
        ): ReceiptCellHolder {
            return if (isIncoming) {
                DefaultCell(data?.subtitle, null)
            } else {
                when (welcomeScreenType) {
                    "garroro-client", "card-to-gold" -> {
                        val note = data?.note
                        if (note.isNullOrBlank()) {
                            DefaultCell(data?.title, null)
                        } else {
                            ImageCell(iconUrl = IconBinder.iconUrl(note), title = data?.title)
                        }
                    }

                    else -> {
                        Badge(
                            null,
                            data?.note?.let { IconBinder.iconUrl(it) },
                            data?.title,
                            null
                        )
                    }
                }
            }
        }

        /**
         * Each detail becomes a label/value row. For incoming receipts only items with enabled
         * false are kept, so three items with one enabled give two rows; outgoing receipts keep
         * every item in order.
         */
        fun buildItemsSection(
            items: List<ReceiptDetail>,
            isIncoming: Boolean,
        ): ButtonConfig {
            return ButtonConfig(
                rows = (if (isIncoming) items.filterNot { it.enabled } else items)
                    .map {
                        TableRow2(
                            listOf(
                                TableCell(subhead = it.label),
                                TableCell(value = it.value),
                            )
                        )
                    },
                style = TableStyle.PLAIN,
                hasVerticalDivider = false,
            )
        }

        // Only builds the alert under its tag; it is not shown here.
        fun showErrorAlert(
            dialog: AbstractTransfersReceiptRedesignDialog,
            error: AsyncError,
        ) {
            AlertBuilder()
                .apply {
                    applyError(
                        error,
                        dialog.requireContext(),
                        error.actions.isNullOrEmpty()
                    )
                }
                .build("AbstractTransfersReceiptRedesignDialog#alertErrorTag")
        }

    }

    /**
     * Stays null when neither the arguments nor the saved state carry a TransferReceiptData, and
     * then onViewBound builds no new model.
     */
    var receiptData: TransferReceiptData? = null

    val dialogDependency = lazy(ReceiptCallbacks(this, 2))

    /** The subscription API that [dialogDependency] makes (ReceiptCallbacks 2), as the subscription coroutines use it. */
    val subscriptionApi: TransferSubscriptionApi
        get() = dialogDependency.value as TransferSubscriptionApi

    /** [showErrorAlert] for this dialog, in the member form the subscription coroutines call. */
    fun showErrorAlert(error: AsyncError) = showErrorAlert(this, error)

    val sharedDependency = lazy(LazyInitializer(25))

    /**
     * The saved state is read after the arguments from onCreate, so a TransferReceiptData stored
     * under the same key takes precedence. Without receipt data, dialogUiModel keeps its earlier
     * value and that value is still pushed to the screen below.
     */
    final override fun onViewBound(binding: HostFragment, savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelable<TransferReceiptData>("AbstractTransfersReceiptRedesignDialog#receiptData")?.let {
            receiptData = it
        }
        // The receipt is always built as outgoing here (isIncoming false), so every item is kept
        // and the party cell follows transferType.
        receiptData?.let { data ->
            dialogUiModel = ReceiptDialogUiModel(
                buildAmountInfo(data.amount),
                buildPaymentParty(data.transferType, data.details, false),
                buildItemsSection(data.items, false),
                null,
                null,
                data.actions.mapNotNull { action ->
                    when (action) {
                        is SubscriptionTransfer -> {
                            // Each SubscriptionTransfer overwrites selectedTransfer as a side
                            // effect of the mapping. With several, the last one wins, and null
                            // data clears it.
                            val subscription = action.data
                            selectedTransfer = subscription
                            // A subscription with a non-null id shows its saved label with the
                            // filled icon, otherwise its unsaved label with the add icon; with
                            // null data the title is null.
                            val (title, iconRes) = if (subscription?.subscriptionId != null) {
                                subscription.savedLabel to R.drawable.ic_subscription_fill_actionsheet
                            } else {
                                subscription?.unSavedLabel to R.drawable.ic_subscription_add_actionsheet
                            }
                            ToolbarItemData("subscription", iconRes, title)
                        }

                        is CancelTransfer -> {
                            ToolbarItemData(
                                "cancelTransfer",
                                R.drawable.ic_analytics_ni_actionsheet,
                                action.data.label
                            )
                        }

                        is RepeatTransfer -> {
                            ToolbarItemData(
                                "repeatTransfer",
                                R.drawable.ic_receipt_ni_actionsheet,
                                action.data.label
                            )
                        }

                        is ShareTransfer -> {
                            ToolbarItemData("share", R.drawable.ic_share_fill_actionsheet, action.data.label)
                        }

                        else -> null
                    }
                }
            )
        }
        (binding.receiptScreen as ReceiptScreenView).apply {
            // binding.receiptScreen must be a ReceiptScreenView, or the cast throws. Navbar clicks
            // go to ReceiptCallbacks and toolbar clicks to ReceiptEventHandler.
            data.value = dialogUiModel
            onNavbarClick.value = ReceiptCallbacks(this@AbstractTransfersReceiptRedesignDialog, 0)::invoke
            onToolbarClick.value = ReceiptEventHandler(this@AbstractTransfersReceiptRedesignDialog, 1)::invoke
        }
        // Uses the same tag that showErrorAlert builds its alert with, so results of that error
        // alert reach ReceiptEventHandler.
        ViewUtils.setResultListener(
            this,
            "AbstractTransfersReceiptRedesignDialog#alertErrorTag",
            ReceiptEventHandler(this, 2)
        )
        // The listener ignores the result's key and bundle and just runs bindAdditionalViews again
        // each time the backdrop dialog reports.
        BackdropResults.setListener(
            this,
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey"
        ) { _, _ -> bindAdditionalViews() }
        BackPressHandler.register(this, ReceiptCallbacks(this, 1))
    }

    open fun onSubscriptionIdChanged(id: String?) {}

    abstract fun setupListeners()

    /**
     * Also runs again from the backdrop result listener in onViewBound, so it can run more than
     * once per view.
     */
    abstract fun bindAdditionalViews()

    /** The dialog's flow, which each receipt gives (TransferReceiptDialog: its DsInternationalTransferFlow). */
    abstract val dialogFlow: BaseFlow?

    /**
     * The flow whose state the dialog restores: its [dialogFlow], as the sibling receipts' stateSaver
     * (TransferDialogFragment, TransferProcessFragment) and getStateRestorer (TransferConfirmFragment) are.
     */
    open fun getStateHolder(): BaseFlow? = dialogFlow

    /**
     * Set while mapping a SubscriptionTransfer action in onViewBound and read by onBindViews; null
     * when no such action exists.
     */
    var selectedTransfer: SubscriptionInfo? = null

}
