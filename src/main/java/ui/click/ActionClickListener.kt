/*
 * A single click listener whose behavior is chosen by actionKind. arg2 is cast, at click time, to
 * the type that kind expects. Kinds 1 and 3 forward the click and targetReceivingPriority to
 * item-click listeners. Kind 0 uses a transfers bill binding's state to post a fragment result or
 * share a receipt. Kind 2 uses a QR bill dialog to run a flow transaction, or to open or render
 * its receipt PDF. Every other kind forwards to BindableView.onClick. A mismatched arg2 throws
 * ClassCastException only when the view is clicked.
 */
package ui.click

import android.content.res.Resources
import android.view.View
import app.coroutine.resume.AbstractTransfersReceiptDialog
import app.document.DocumentType
import app.document.tasks.CacheDirectory
import app.flow.base.BaseFlow
import app.ui.listener.OnItemSelectedListener
import checkedchange.ItemClickListener
import app.garleto.ComponentHolder
import app.bindable.BindableView
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda
import kz.garroro.qr.view.QrBillDialog
import app.image3.BundleUtils
import qr.binding.views.QrBillFragmentBinding
import qr.binding.views.QrBillFragmentBindingImpl
import app.cards.Token as SingleIdResult
import binding.TransfersBillBinding
import binding.TransfersBillBindingImpl

/**
 * In kinds 0 and 2, targetReceivingPriority selects a sub-action, and values other than 1 or 2 do
 * nothing; elsewhere it is passed on as a number.
 */
class ActionClickListener(
    private val targetReceivingPriority: Int,
    private val actionKind: Int,
    private val arg2: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionKind) {
            1 -> {
                val listener: OnItemSelectedListener = arg2 as OnItemSelectedListener
                listener.onItemClick(v, targetReceivingPriority)
            }
            0 -> {
                val listener: TransfersBillBinding =
                    arg2 as TransfersBillBindingImpl
                when (targetReceivingPriority) {
                    1 -> {
                        val mMengerMekenlik = listener.state
                        // Nothing happens when the binding has no state. A state of any other type
                        // makes the cast throw.
                        mMengerMekenlik?.let {
                            val dialog = it as AbstractTransfersReceiptDialog
                            // A null subscription id is wrapped as it is and still posted under
                            // the result key.
                            val subscriptionId = dialog.receiptDetail?.subscriptionId
                            dialog.setFragmentResult(
                                "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey",
                                BundleUtils.bundleOf(
                                    "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey" to SingleIdResult(subscriptionId)
                                )
                            )
                        }
                    }

                    2 -> {
                        (listener.state as AbstractTransfersReceiptDialog?)?.shareReceipt()
                    }
                }
            }

            2 -> {
                val listener: QrBillFragmentBinding =
                    arg2 as QrBillFragmentBindingImpl
                when (targetReceivingPriority) {
                    1 -> {
                        val qrBillDialog = listener.qrBillState as QrBillDialog?
                        qrBillDialog?.let {
                            val historySearchResult: BaseFlow? = qrBillDialog.flow
                            // The transaction runs only when the dialog has a flow and that flow
                            // has a flow manager.
                            historySearchResult?.flowManager?.executeTransaction(
                                HistorySearchLambda(3)::invoke
                            )
                        }
                    }

                    2 -> {
                        val qrBillDialog = listener.qrBillState as QrBillDialog?
                        qrBillDialog?.let {
                            // For example, extTransId 42 gives "qr-receipt-42.pdf", and fileName
                            // "Bill" gives "Bill.pdf"; a null fileName stays null.
                            val receiptIdFileName = "qr-receipt-${qrBillDialog.item.extTransId}.pdf"
                            val fileName = qrBillDialog.item.fileName?.let { "$it.pdf" }

                            // A receipt already in the cache directory is opened directly.
                            // Otherwise it is rendered from the dialog's container layout under
                            // the same file name.
                            if ((ComponentHolder.component.seventhDependency as CacheDirectory).hasFile(receiptIdFileName)) {
                                (ComponentHolder.component.seventhDependency as CacheDirectory).openDocument(
                                    qrBillDialog,
                                    fileName = receiptIdFileName,
                                    baseFileName = fileName
                                )
                            } else {
                                // Without a context, nothing is rendered or opened.
                                val nullableContext = qrBillDialog.actor.getContextOrNull()
                                nullableContext?.let {
                                    val appComponent = ComponentHolder.component
                                    val container = qrBillDialog.binding.containerLayout
                                    // Converts the container's measured pixel height to dp using
                                    // the system display density. For example, 960 px at 480 dpi
                                    // gives 320.
                                    val vr =
                                        Math.round(qrBillDialog.binding.containerLayout.measuredHeight * 160f / Resources.getSystem().displayMetrics.densityDpi)
                                    (appComponent.seventhDependency as CacheDirectory).renderDocument(
                                        context = nullableContext,
                                        viewGroup = container,
                                        fileName = receiptIdFileName,
                                        fileType = DocumentType.PDF,
                                        baseFileName = fileName,
                                        vr = vr
                                    )
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val listener: ItemClickListener =
                    arg2 as ItemClickListener
                listener.onItemClick(v, targetReceivingPriority)
            }

            else -> {
                // Any actionKind outside 0 to 3 lands here.
                val listener = arg2 as BindableView
                listener.onClick(v, targetReceivingPriority)
            }
        }
    }
}
