/*
 * Handles the receipt dialog's toolbar taps and backdrop results, choosing the behaviour by type.
 * Type 0 reads a ToolbarItemData and branches on its tag; any other type treats the argument as a
 * backdrop event. Tag handling reads buttons and ids from the dialog's receiptData. Results go
 * back as fragment results under a shared request key, as calls into the dialog, or as coroutines
 * launched on its activity. Subscribing suspends until the subscription task settles, then writes
 * the new id into transferInfo and the receipt screen.
 */
package app.coroutine.resume

import actions.model.Failure
import actions.model.Success
import analytics4.BaseAnalyticsLogger
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import app.appsettings.updater.AppConfigManager
import app.alert.ParcelableBase as BackdropEvent
import app.alert.ButtonAction
import app.transfer8.RepeatTransfer as RepeatTransferResult
import app.cards.SubscriptionResult
import app.core2.CompositeHelper
import app.dispatch3.Actor
import app.dispatch3.ActorContextElement
import app.document.tasks.CacheDirectory
import app.garleto.ComponentHolder
import app.share.ReceiptShareAction
import app.milenia.CellTableView
import app.text2.CommonHelpers
import app.toolbar.ToolbarItemData
import app.transfers.analytics.TransferAnalyticsEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import transfer.action.CancelTransfer
import transfer.action.RepeatTransfer
import transfer.action.SubscriptionInfo
import subscription.SubscriptionClient
import app.ui.dialog.ViewUtils

class ReceiptResultListener(val dialog: AbstractReceiptDialog, val type: Int) : Function1<Any, Any> {
    override fun invoke(it: Any): Any {
        when (this.type) {
            0 -> {
                val item = it as ToolbarItemData
                val dialog = this.dialog
                val itemTag = item.itemTag
                if (itemTag == "repeatTransfer") {
                    // Only the first RepeatTransfer button counts. With no such button, or no
                    // launch URL, the tap does nothing.
                    val repeat = dialog.receiptData?.buttons?.firstOrNull { button -> button is RepeatTransfer } as? RepeatTransfer
                    val launchUrl = repeat?.data?.launchUrl
                    if (launchUrl != null) {
                        val analyticsData = dialog.receiptData?.analyticsData ?: emptyMap()
                        val response = bundleOf(
                            Pair(
                                "AbstractTransfersReceiptRedesignDialog#resultKey",
                                RepeatTransferResult(launchUrl, analyticsData)
                            )
                        )
                        dialog.setFragmentResult("AbstractTransfersReceiptRedesignDialog#requestKey", response)
                    }
                } else if (itemTag == "cancelTransfer") {
                    val cancel = dialog.receiptData?.buttons?.firstOrNull { button -> button is CancelTransfer } as? CancelTransfer
                    // The endpoint is passed even when it is null, for example when no
                    // CancelTransfer button exists.
                    dialog.onRequestResult(cancel?.data?.endPoint)
                } else if (itemTag == "share") {
                    val configHelper = ComponentHolder.component.secondDependency as CompositeHelper
                    val config = (configHelper.firstDependency as AppConfigManager)
                        .getMiniAppConfig(configHelper.secondDependency as String)
                    // Uses the same naming and "pdf" fallback as shareReceipt in
                    // AbstractTransfersReceiptDialog, so both look up the same file name in the
                    // same cache.
                    var receiptType = config?.optString("receiptType") ?: "pdf"
                    if (receiptType.length == 0) {
                        receiptType = "pdf"
                    }
                    val fileName = CommonHelpers.concatStrings("transfer-receipt-", dialog.receiptData?.transferId, ".", receiptType)
                    if ((ComponentHolder.component.seventhDependency as CacheDirectory).hasFile(fileName)) {
                        (ComponentHolder.component.seventhDependency as CacheDirectory)
                            .shareFile(fragment = dialog, fileName = fileName, title = fileName)
                    } else {
                        // Without a binding no table is built and nothing is shared, though the
                        // analytics event below is still logged.
                        val receiptBinding = dialog.binding
                        if (receiptBinding != null) {
                            val container = receiptBinding.container as ConstraintLayout
                            // A table left over from an earlier share is removed first, so
                            // repeated shares never stack two views with the same id.
                            val oldTable = container.findViewById<CellTableView>(2131363551)
                            if (oldTable != null) {
                                container.removeView(oldTable)
                            }
                            val context = dialog.requireContext()
                            val tableView = CellTableView(context)
                            val data = dialog.receiptData
                            // The fixed id and the three sections are set only when receipt data
                            // exists. The sections are built from statusLabel, from category with
                            // recipient, and from receiptDetails, using the dialog's companion
                            // builders.
                            if (data != null) {
                                tableView.setId(2131363551)
                                tableView.statusData.value = AbstractReceiptDialog.buildSummary(data.statusLabel)
                                tableView.cellData.value = (
                                    AbstractReceiptDialog.buildRecipient(data.category, data.recipient, true)
                                )
                                tableView.tableData.value = AbstractReceiptDialog.buildRowsSection(data.receiptDetails, true)
                            }
                            container.addView(tableView)
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(container)
                            // TOP to the container's BOTTOM, then RIGHT and LEFT to its edges, so
                            // the table sits full width below the existing receipt.
                            constraintSet.connect(2131363551, 3, container.getId(), 4, 0)
                            constraintSet.connect(2131363551, 2, container.getId(), 2, 0)
                            constraintSet.connect(2131363551, 1, container.getId(), 1, 0)
                            constraintSet.applyTo(container)
                            // Posting defers the share to the view's message queue, so it runs
                            // after the table has been added and its constraints applied.
                            tableView.post { ReceiptShareAction(dialog, tableView, receiptType, fileName, 10)() }
                        }
                    }
                    // Logged on every share tap, cached or not, with the same code 22 that
                    // shareReceipt uses.
                    val logger: BaseAnalyticsLogger = dialog.defaultFormatter.value as BaseAnalyticsLogger
                    val data = dialog.receiptData
                    logger.onResult(TransferAnalyticsEvent(data?.category, data?.analyticsData ?: emptyMap(), 22))
                } else if (itemTag == "subscription") {
                    val transferInfo = dialog.transferInfo
                    // A missing transferInfo also counts as having no subscription id, which leads
                    // to subscribe. Otherwise the existing id goes to ReceiptReloadCoroutine.
                    if (transferInfo?.subscriptionId == null) {
                        val transferId = dialog.receiptData?.transferId
                        if (transferId != null) {
                            // If baseActivity is null, nothing is launched and the tap is ignored.
                            dialog.baseActivity?.launchCoroutine {
                                subscribe(dialog, transferId)
                            }
                        }
                    } else {
                        val subscriptionId = transferInfo?.subscriptionId
                        if (subscriptionId != null) {
                            dialog.baseActivity?.launchCoroutine { ReceiptReloadCoroutine(dialog, subscriptionId).run() }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Other types expect a backdrop event. Only a ButtonAction whose text equals the
                // given string resource dismisses the dialog; every other event is ignored.
                val event = it as BackdropEvent
                if (event is ButtonAction) {
                    val command = event.button.text
                    if (command == this.dialog.getString(2131952636)) {
                        ViewUtils.dismissDialog(this.dialog)
                    }
                }
                return Unit
            }
        }
    }

    // Subscribes the transfer and shows the saved label on the receipt, or reports the failure.
    private suspend fun subscribe(dialog: AbstractReceiptDialog, transferId: String) {
        try {
            val task = (dialog.receiptService.value as SubscriptionClient).subscribe(transferId)
            // Bridges the task to the coroutine. An already settled Success resumes with its data,
            // and a Failure throws AsyncException at once. A pending task is observed on the Actor
            // taken from the coroutine context, which must contain ActorContextElement or the !!
            // throws.
            val result = suspendCoroutine<Any?> { continuation ->
                val state = task.currentState()
                if (state is Success<*>) {
                    continuation.resume(state.data)
                } else if (state is Failure<*>) {
                    continuation.resumeWithException(AsyncException(state.error))
                } else {
                    val element = continuation.context[ActorContextElement.Key]!!
                    task.observe(element as Actor, ResumeHandler(continuation, 24))
                }
            }
            // The cast throws ClassCastException when the result is not a SubscriptionResult, and
            // the catch below does not handle that.
            val response = result as SubscriptionResult
            val current = dialog.transferInfo
            // If transferInfo was null it stays null, and the screen then receives a null saved
            // label.
            val updated: SubscriptionInfo? = if (current != null) {
                current.copy(subscriptionId = response.subscriptionId)
            } else {
                null
            }
            dialog.transferInfo = updated
            val screenBinding = dialog.binding
            if (screenBinding != null) {
                val receiptScreen = screenBinding.third as ReceiptScreenView
                receiptScreen.updateSubscription(2131231616, updated?.savedLabel)
            }
            // Runs only after transferInfo and the screen hold the new subscription.
            dialog.onReceiptLoaded()
        } catch (e: AsyncException) {
            // Only an AsyncException from the task reaches here. transferInfo and the screen are
            // left untouched and an alert shows the error.
            AbstractReceiptDialog.showAlert(dialog, e.error)
        }
    }
}
