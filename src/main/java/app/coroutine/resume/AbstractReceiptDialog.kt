/*
 * Builds a receipt screen from a TransferReceiptRedesignData: companion helpers turn its status
 * amount, recipient and detail rows into UI pieces, and onViewBound assembles them with toolbar
 * buttons into uiData that it pushes to the ReceiptScreenView. Receipt data comes from fragment
 * arguments in onCreate and may be replaced from savedInstanceState in onViewBound. A subscription
 * button stores its SubscriptionInfo in transferInfo, and onBindViews later reports that id as a
 * fragment result under REQUEST_KEY. Subclasses supply the state restorer flow and the load and
 * view setup hooks.
 */
package app.coroutine.resume

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import app.alert.AlertBuilder
import alerts.applyError
import app.callbacks.ClickHandler2
import app.cards.Amount
import app.cards.LabelValue
import app.cards.SubscriptionResult
import app.cards.TransferReceiptRedesignData
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.flow.base.BaseFlow
import providers.ProviderFactory
import app.receipt.dialog2.BaseReceiptDialogFragment
import app.repository.HostFragment
import app.scenario3.IconBinder
import table.ButtonConfig
import model.table.TableCell
import model.table.TableRow2
import table.TransferMode
import app.toolbar.ToolbarItemData
import actions.model.AsyncError
import dialog.BaseDialog
import receipt.model.Badge
import receipt.model.CellData
import receipt.model.CollectionKind
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.ReceiptDialogUiModel
import receipt.model.ReceiptStatusUiModel
import transfer.action.CancelTransfer
import transfer.action.RepeatTransfer
import transfer.action.ShareTransfer
import transfer.action.SubscriptionInfo
import transfer.action.SubscriptionTransfer
import transfer.action.TransferTitle
import app.ui.dialog.ViewUtils
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import java.math.BigDecimal

abstract class AbstractReceiptDialog : BaseReceiptDialogFragment() {
    /**
     * Set in onCreate from arguments and possibly overwritten in onViewBound; while it is null,
     * onViewBound builds no new uiData.
     */
    var receiptData: TransferReceiptRedesignData? = null
    /**
     * Assigned while onViewBound maps a SubscriptionTransfer button; read by onBindViews, and
     * ReceiptReloadCoroutine clears its subscriptionId.
     */
    internal var transferInfo: SubscriptionInfo? = null
    /**
     * The service is created on the first .value access; ReceiptReloadCoroutine casts that value
     * to SubscriptionClient.
     */
    internal val receiptService = lazy(ReceiptDialogCallback(this, 2))
    val defaultFormatter = lazy(ProviderFactory(14))

    companion object {
        // Builds an error alert from the AsyncError and shows it in the child fragment manager
        // under TAG_ALERT_ERROR, the same key onViewBound registers a result listener for; the
        // third argument is true when the error carries no actions.
        internal fun showAlert(dialog: AbstractReceiptDialog, error: AsyncError) {
            AlertBuilder().apply {
                applyError(
                    error,
                    dialog.requireContext(),
                    error.actions.isNullOrEmpty()
                )
            }.build(
                TAG_ALERT_ERROR
            ).let { ViewUtils.showAlert(it, dialog.childFragmentManager) }
        }

        // Sharing always gives a DefaultCell titled with titleForShare. The categories
        // "garroro-client" and "card-to-gold" give an ImageCell when the icon URL is non-blank,
        // and a DefaultCell otherwise. Every other category gives a Badge whose icon is null when
        // the URL is null. For example, category "card-to-gold" with a blank iconUrl yields
        // DefaultCell(title, null).
        fun buildRecipient(
            category: String?,
            recipient: TransferTitle?,
            isSharing: Boolean,
        ): CellData {
            val name = if (isSharing) recipient?.titleForShare else recipient?.title

            return if (isSharing) {
                DefaultCell(name, null)
            } else if (category == "garroro-client" || category == "card-to-gold" ) {
                val url = recipient?.iconUrl
                if (url.isNullOrBlank()) {
                    DefaultCell(name, null)
                } else {
                    ImageCell(iconUrl = IconBinder.toIconUrl(url), title = name)
                }
            } else {
                Badge(null, recipient?.iconUrl?.let {
                    IconBinder.toIconUrl(
                        it
                    )
                }, name, null)
            }
        }
        // Keeps items in their original order and drops enabled ones only when isReductionReceipts
        // is true; each kept item becomes a two-cell row with the label as subhead and the value
        // as value. For example, with isReductionReceipts true, items [a enabled, b disabled]
        // leave only b. onViewBound passes false, so there every item is kept.
        internal fun buildRowsSection(list:List<LabelValue>, isReductionReceipts:Boolean): ButtonConfig {
            val currentReceiptDetails:MutableList<LabelValue> = mutableListOf()
            list.forEach { item ->
                when {
                    // return@forEach skips just this item and works like continue.
                    isReductionReceipts && item.enabled -> return@forEach
                    else -> currentReceiptDetails.add(item)
                }
            }

            return ButtonConfig(
                rows = currentReceiptDetails.map {
                    TableRow2(
                        listOf(
                            TableCell(subhead = it.label),
                            TableCell(value = it.value)
                        )
                    )
                },
                textSize = TransferMode.S,
                hasVerticalDivider = false
            )

        }

        // Formats the main amount, using zero and KZT when the value or currency is null. The
        // secondary line exists only when secondaryValue is non-null, and its currency also falls
        // back to KZT. The collection kind is looked up from the amount's token code.
        internal fun buildSummary(amount: Amount):ReceiptStatusUiModel {
            val collectionKind = CollectionKind.findFilterByCode(amount.token.value)
            val top = CurrencyFormatter.formatCurrency(
                amount.value ?: BigDecimal.ZERO,
                amount.currency ?: Currency.KZT,
                true
            )
            val bottom = amount.secondaryValue?.let {
                CurrencyFormatter.formatCurrency(
                    it,
                    amount.secondaryCurrency ?: Currency.KZT,
                    true
                )
            }

            return ReceiptStatusUiModel(
                collectionKind,
                amount.title,
                top,
                bottom
            )
        }

        private const val TAG_ALERT_ERROR = "AbstractTransfersReceiptRedesignDialog#alertErrorTag"
        private const val RESULT_KEY = "AbstractTransfersReceiptRedesignDialog#resultKey"
        private const val REQUEST_KEY = "AbstractTransfersReceiptRedesignDialog#requestKey"
        private const val KEY_RECEIPT_DATA = "AbstractTransfersReceiptRedesignDialog#receiptData"
    }

    /**
     * The default does nothing, so subclasses that ignore the result need not override it.
     */
    open fun onRequestResult(url: String?) {}

    /**
     * Publishes the current subscription id under REQUEST_KEY. The id is null when no subscription
     * button was mapped or after a reload has cleared it.
     */
    override fun onBindViews() {
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                RESULT_KEY to SubscriptionResult(transferInfo?.subscriptionId)
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces receiptData only when the argument exists, so a missing argument keeps any
        // value already set.
        arguments?.getParcelable<TransferReceiptRedesignData>(KEY_RECEIPT_DATA)?.let { receiptData = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // Flow state is restored only when the fragment is re-created and the subclass returns
            // a non-null restorer.
            if (savedInstanceState != null) {
                getStateRestorer()?.restoreState(savedInstanceState)
            }

    }

    override fun onViewBound(binding: HostFragment, savedInstanceState: Bundle?) {
        // A receipt stored in the saved state takes priority over the one read from arguments.
        savedInstanceState?.getParcelable<TransferReceiptRedesignData>(
            KEY_RECEIPT_DATA
        )?.let { receiptData = it }

        receiptData?.let { data ->
            val summary = buildSummary(data.statusLabel)
            val recipient =
                buildRecipient(
                    data.category,
                    data.recipient,
                    false
                )

            val transfer = buildRowsSection(
                data.receiptDetails,
                false
            )
            // Maps each known button type to a tag, a title and an icon resource. Unknown types
            // become null and mapNotNull drops them, so the toolbar keeps the order of
            // data.buttons.
            val toolbarData = data.buttons.mapNotNull { dataButton ->
                val button = when (dataButton) {
                    is RepeatTransfer -> "repeatTransfer" to (dataButton.data.title to 2131231585)
                    is CancelTransfer -> "cancelTransfer" to (dataButton.data.title to 2131231259)
                    is ShareTransfer -> "share" to (dataButton.data.title to 2131231609)
                    is SubscriptionTransfer -> "subscription" to (dataButton.data.run {
                        // Side effect: stores the subscription info for onBindViews and the reload
                        // coroutine; the label and icon then depend on whether a subscription id
                        // is already set.
                        transferInfo = this
                        if (this?.subscriptionId != null) {
                            this?.savedLabel to 2131231616
                        } else {
                            this?.unSavedLabel to 2131231619
                        }
                    })

                    else -> null
                }
                button?.let {
                    ToolbarItemData(
                        itemTag = it.first,
                        iconResId = it.second.second,
                        text = it.second.first
                    )
                }
            }
            // Two of the six model slots are passed null.
            uiData =
                ReceiptDialogUiModel(
                    summary,
                    recipient,
                    transfer,
                    null,
                    null,
                    toolbarData
                )
        }

        (binding.third as ReceiptScreenView).run {
            // uiData is assigned outside the receiptData block, so with no receipt data the view
            // receives whatever value uiData already held.
            data.value = uiData
            // Navbar and toolbar clicks go to callback objects bound to this dialog, told apart by
            // their kind number.
            onNavbarClick.value = ReceiptDialogCallback(
                this@AbstractReceiptDialog,
                0
            )::invoke
            onToolbarClick.value = ReceiptResultListener(
                this@AbstractReceiptDialog,
                0
            )::invoke
        }

        // Receives results from the error alert that showAlert shows, because both use
        // TAG_ALERT_ERROR.
        ViewUtils.registerForResultAlert(
            this,
            requestKey = TAG_ALERT_ERROR,
            callback = ReceiptResultListener(this,
                1)
        )

        // Listens for results from a backdrop dialog identified by this request key string.
        setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            ClickHandler2(this, 11)::invoke

        )

        setCancelCallback(ReceiptDialogCallback(this,
            1)::invoke
        )

    }
    /**
     * May return null; onViewCreated then skips restoring saved state.
     */
    abstract fun getStateRestorer(): BaseFlow?

    abstract fun onReceiptLoaded()
    abstract fun setupViews()
}
