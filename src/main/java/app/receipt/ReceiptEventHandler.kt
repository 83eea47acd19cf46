/*
 * One Function1 class whose caseIndex selects one of three handlers. Index 0 applies subscription
 * added or removed events to SubscriptionsStore state and persists the resulting items. Index 1
 * acts on a toolbar item tag: it repeats or cancels the transfer using the receipt's buttons,
 * shares the receipt either from cache or by rendering and exporting a view, and toggles the
 * subscription through loadReceipt or clearReceipt. Any other index treats the argument as a
 * dialog event and closes the screen when the tapped button's text matches a fragment string.
 */
package app.receipt

import analytics4.BaseAnalyticsLogger
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import app.alert.ButtonAction
import app.alert.ParcelableBase as DialogEvent
import app.analytics14.AnalyticsEvent
import app.document.tasks.CacheDirectory as ReceiptFileService
import app.files.openCachedFile
import app.miniapp4.MiniAppConfig
import app.miniapp4.ServiceLocator
import screen.closeScreen
import app.transfer8.RepeatTransfer as RepeatTransferResult
import app.state6.SubscriptionItemAction as SubscriptionAdded
import app.state6.SavedStateBase as SubscriptionEvent
import app.state6.SubscriptionIdAction as SubscriptionRemoved
import app.milenia.SimpleCellStatusView
import app.subscription.SubscriptionsStore
import app.toolbar.ToolbarItemData
import app.transfer.model3.CancelTransfer
import app.transfer.model3.RepeatTransfer

class ReceiptEventHandler(
    private val fragment: AbstractTransfersReceiptRedesignDialog,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val fragment = fragment
        when (caseIndex) {
            0 -> {
                val event = arg as SubscriptionEvent
                // Each event builds a new SubscriptionsStore from the fragment's actor.
                val store = SubscriptionsStore(fragment.actor)
                val state = store.state
                when (event) {
                    is SubscriptionRemoved -> {
                        val id = event.subscriptionId

                        // Drops every item whose id equals the removed id, then saves whatever
                        // current() returns after that update.
                        state.update(state.source.current().removeWhere { it.id == id })

                        store.save(state.source.current().items())
                    }
                    is SubscriptionAdded -> {
                        val subscription = event.subscriptionItem

                        val subscriptionIds = state.source.current().items().map {
                            it.id
                        }

                        // An id that is already stored causes no update and no save, so a repeated
                        // add event has no effect.
                        if (!subscriptionIds.contains(subscription.id)) {
                            val source = state.source

                            // The merged list is sorted by id, so stored ids "a" and "c" plus an
                            // added "b" become "a", "b", "c".
                            val items = (source.current().items() + subscription)
                                .sortedWith(compareBy { it.id })

                            state.update(source.current().withItems(items))
                            // Saves the same sorted list that was handed to update, without
                            // reading current() again.
                            store.save(items)
                        }
                    }
                }
            }
            1 -> {
                // The toolbar item's tag picks the action; a tag that matches none of the branches
                // does nothing.
                val id = (arg as ToolbarItemData).itemTag

                with(fragment) {
                    when (id) {
                        "repeatTransfer" -> {
                            // Takes the first RepeatTransfer among the receipt buttons; its
                            // launchUrl becomes the operation id sent to the parent.
                            val repeatTransfer = receiptData?.buttons
                                ?.firstOrNull { it is RepeatTransfer } as? RepeatTransfer
                            val operationId = repeatTransfer?.data?.launchUrl

                            // With no RepeatTransfer action or no launch URL, no result is sent.
                            if (operationId != null) {
                                // The parent receives the launch URL together with the receipt's
                                // analytics data, or an empty map when there is none.
                                setFragmentResult(
                                    "AbstractTransfersReceiptRedesignDialog#requestKey",
                                    bundleOf(
                                        "AbstractTransfersReceiptRedesignDialog#resultKey" to RepeatTransferResult(
                                            operationId,
                                            receiptData?.analyticsData ?: emptyMap(),
                                        ),
                                    ),
                                )
                            }
                        }
                        "cancelTransfer" -> {
                            val cancelTransfer = receiptData?.buttons
                                ?.firstOrNull { it is CancelTransfer } as? CancelTransfer
                            // cancelTransfer receives this value even when it is null, which
                            // happens when there is no CancelTransfer button or no endpoint.
                            val operationId = cancelTransfer?.data?.endPoint

                            cancelTransfer(operationId)
                        }
                        "share" -> {
                            // The file extension comes from the mini-app setting receiptType;
                            // missing settings, a missing key or an empty value all give "pdf".
                            val receiptType = run {
                                val config = ServiceLocator.get().get<MiniAppConfig>()
                                val settings = config.appSettings.getMiniAppConfig(config.miniAppName)

                                (settings?.optString("receiptType") ?: "pdf")
                                    .ifEmpty { "pdf" }
                            }

                            // Example: transferId 42 with type pdf gives transfer-receipt-42.pdf.
                            val fileName = "transfer-receipt-${receiptData?.transferId}.$receiptType"

                            // A cached file with this name is opened directly; otherwise the
                            // receipt is rendered into a view and exported under the same name.
                            if (ServiceLocator.get().get<ReceiptFileService>().hasFile(fileName)) {
                                ServiceLocator.get().get<ReceiptFileService>().openCachedFile(
                                    fragment = this,
                                    fileName = fileName,
                                    title = fileName,
                                )
                            } else {
                                val viewBinding = binding
                                // Without a binding nothing is rendered or exported, but the
                                // analytics event below is still logged.
                                if (viewBinding != null) {
                                    val container = viewBinding.container as ConstraintLayout

                                    // Replace a previously rendered receipt view, if any
                                    container.findViewById<SimpleCellStatusView>(2131363551)?.let {
                                        container.removeView(it)
                                    }

                                    val context = requireContext()

                                    val receiptView = SimpleCellStatusView(context)
                                    val data = receiptData
                                    // The view is filled with status, cell and table data only
                                    // when receiptData is present.
                                    if (data != null) {
                                        // The earlier findViewById removes a view with this same
                                        // id on a repeat share, and the ConstraintSet below
                                        // connects the view by it.
                                        receiptView.id = 2131363551
                                        receiptView.statusData.value =
                                            AbstractTransfersReceiptRedesignDialog.buildStatusData(data.status)
                                        receiptView.cellData.value =
                                            AbstractTransfersReceiptRedesignDialog.buildCellData(data.title, data.subtitle, true)
                                        receiptView.tableData.value =
                                            AbstractTransfersReceiptRedesignDialog.buildTableData(data.details, true)
                                    }
                                    container.addView(receiptView)

                                    // Place the receipt view below the container, spanning its width
                                    ConstraintSet()
                                        .apply {
                                            // clone copies the container's current constraints, so
                                            // applyTo keeps the constraints of the other children.
                                            clone(container)
                                            connect(2131363551, ConstraintSet.TOP, container.id, ConstraintSet.BOTTOM, 0)
                                            connect(2131363551, ConstraintSet.RIGHT, container.id, ConstraintSet.RIGHT, 0)
                                            connect(2131363551, ConstraintSet.LEFT, container.id, ConstraintSet.LEFT, 0)

                                            applyTo(container)
                                        }

                                    // post defers the export to a later main-thread pass, after
                                    // the view has been added and constrained.
                                    receiptView.post {
                                        // When baseActivity is null, the export never runs.
                                        baseActivity?.process {
                                            showReceipt(this@with, receiptType, receiptView, fileName)
                                        }
                                    }
                                }
                            }

                            // Logged on every share tap, whether the file came from cache or from
                            // a new render; a null receiptData gives a null category and empty
                            // analytics data.
                            ServiceLocator.getAnalyticsService().get<BaseAnalyticsLogger>().log(
                                receiptData.let {
                                    AnalyticsEvent(it?.category, it?.analyticsData ?: emptyMap(), 12)
                                }
                            )
                        }
                        "subscription" -> {
                            val transfer = selectedTransfer
                            // A missing subscriptionId means subscribe through loadReceipt with
                            // the transferId; otherwise unsubscribe through clearReceipt. Both run
                            // through baseActivity.process and do nothing when the needed id or
                            // the activity is null.
                            if (transfer?.subscriptionId == null) {
                                receiptData?.transferId?.let {
                                    baseActivity?.process {
                                        loadReceipt(this@with, it)
                                    }
                                }
                            } else {
                                transfer?.subscriptionId?.let {
                                    baseActivity?.process {
                                        clearReceipt(this@with, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // arg may be null; only a ButtonAction whose button text equals the fetched
                // fragment string closes the screen.
                val event = arg as DialogEvent?

                if (event is ButtonAction && event.button.text == fragment.getString(2131952636)) {
                    fragment.closeScreen()
                }
            }
        }
        return Unit
    }
}
