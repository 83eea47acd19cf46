/*
 * Shows a full-screen receipt for a completed transfer, built from the TransferReceiptData that
 * onCreate reads from the arguments, and reports how it ends through fireDialogResult as Canceled
 * or RepeatTransfer. onCreate must run before onCreateView, because the binding reads data, and
 * every later handler uses the binding created there. Sharing draws an extra copy of the bill into
 * a PDF under filesDir/share and reuses that file when it already exists for the same transferId.
 * Adding or removing a subscription calls the flow's SubscriptionAction under lockAsync, then
 * rewrites data, the binding and the star icon, then calls the matching abstract hook.
 */
package kz.garroro.mobile.modules.transfers.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersBillDialogBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersReceiptShareClickEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersReceiptViewEvent
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget
import kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.util.android.file.ReceiptUtils
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractTransferBillDialog : ResultDialog<TransfersReceiptResult>(), BillDialogAct {

    private lateinit var binding: TransfersBillDialogBinding
    protected var data: TransferReceiptData? = null

    /**
     * The subscription controller is looked up from this flow on each add or remove; a null flow,
     * or one that is not a SubscriptionActionController.Source, makes the remote call chain yield
     * null.
     */
    abstract val flow: Flow?

    abstract fun addSubscription()

    /**
     * addSubscription() and removeSubscription() run only after the remote call has returned
     * without an AsyncException and the views have been updated.
     */
    abstract fun removeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument throws here, so data is set for the rest of the lifecycle;
        // the later ?. calls only satisfy the nullable type.
        data = arguments?.getParcelable<TransferReceiptData>(ARG_DATA) ?: throw IllegalArgumentException("TransferReceiptData is null")
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // The window is stretched to the whole screen on top of the full-screen style set in
            // onCreate.
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        clearDialogFlagSecure()
        baseActivity?.clearFlagSecure()

        binding = TransfersBillDialogBinding.inflate(inflater, container, false)
        // Only the bound copy gets the fallback title, so data keeps a null title until a
        // subscription change writes the fallback into it.
        binding.obj = data?.copy(title = data?.title ?: getString(R.string.transfers_target_garroro_client_bill_title))
        binding.act = this
        binding.billLayout.setData(data)
        // For example, subscriptionId "abc" gives the red star and the "added" text, and null
        // gives the plain star and the "add" text.
        val isSubscribed = data?.subscriptionId != null
        binding.addSubscriptionIcon.setImageDrawable(
            ContextCompat.getDrawable(
                App.context,
                if (isSubscribed) R.drawable.ic_star_red else R.drawable.ic_star
            )
        )
        binding.addSubscriptionText.text = getString(
            if (isSubscribed) R.string.transfers_bill_added_subscription
            else R.string.transfers_bill_add_subscription
        )
        // The lambda reads data when the cancel happens, so the result carries the subscription
        // state after any toggles in this dialog.
        setCancelable {
            fireDialogResult(TransfersReceiptResult.Canceled(data?.subscriptionId != null))
        }

        // This may be null and is logged as it is.
        val innerSource = arguments?.getString(ARG_INNER_SOURCE)
        TransfersLogger.log(
            TransfersReceiptViewEvent(
                data?.category,
                innerSource,
                data?.analyticsData ?: emptyMap()
            )
        )

        return binding.root
    }

    override fun onClose() {
        fireDialogResult(TransfersReceiptResult.Canceled(data?.subscriptionId != null))
    }

    override fun onShare() {
        TransfersLogger.log(TransfersReceiptShareClickEvent(data?.category))
        // For example, transferId "42" gives "transfer-receipt-42.pdf", and a null transferId
        // gives "transfer-receipt-null.pdf".
        val name = "transfer-receipt-${data?.transferId}.pdf"
        val file = File(App.context.filesDir, "share/${name}")
        // An existing PDF is shared at once, without being drawn again.
        if (file.isFile) {
            runPlatformRequest(
                ShareReceiptRequest(
                    actor,
                    fileName = name,
                    dirName = "share"
                )
            )
        } else {
            // The widget is attached below the visible root so it can be laid out and drawn to the
            // PDF.
            val view = setTransfersBillLayoutToShare()
            actor.schedule {
                // Only a Success result leads to sharing; any other result shares nothing and
                // shows nothing.
                ReceiptUtils.viewToPdf(view, file, actor).onComplete(actor) { result ->
                    if (result is AsyncResult.Success) {
                        runPlatformRequest(
                            ShareReceiptRequest(
                                actor,
                                fileName = name,
                                dirName = "share"
                            )
                        )
                    }
                }
                // This runs as soon as viewToPdf has been started, not inside its onComplete
                // callback.
                binding.billDialogRoot.removeView(view)
            }
        }
    }

    override fun onRepeat() {
        // With no launchUrl nothing is fired and the dialog stays open.
        data?.launchUrl?.let {
            fireDialogResult(TransfersReceiptResult.RepeatTransfer(
                it,
                data?.analyticsData ?: emptyMap()
            ))
        }
    }

    override fun addSubscription(transferId: String?) {
        transferId?.let {
            baseActivity?.lockAsync {
                try {
                    // Any null in this chain, such as a missing controller, leaves subscriptionId
                    // null.
                    val subscriptionId =
                        flow
                            ?.getSubscriptionActionController()
                            ?.save(transferId)
                            ?.awaitAsync()
                            ?.subscriptionId
                    // The fallback title is baked into data here so the rebinding keeps the same
                    // heading.
                    data = data?.run {
                        copy(
                            subscriptionId = subscriptionId,
                            title = this.title ?: getString(R.string.transfers_target_garroro_client_bill_title)
                        )
                    }
                    // Rebinding with the new data means onClose and cancel now report the updated
                    // subscription state.
                    binding.obj = data
                    binding.addSubscriptionIcon.setImageDrawable(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_star_red)
                    )
                    binding.addSubscriptionText.text = getString(R.string.transfers_bill_added_subscription)

                    addSubscription()
                } catch (exception: AsyncException) {
                    AlertPopup(exception.error.toLocalizeError(requireContext())).showAlert(context)
                }
            }
        }
    }

    override fun removeSubscription(subscriptionId: String?) {
        subscriptionId?.let {
            baseActivity?.lockAsync {
                try {
                    // The result of remove is ignored; only an exception stops the update below.
                    flow
                        ?.getSubscriptionActionController()
                        ?.remove(subscriptionId)
                        ?.awaitAsync()
                    data = data?.run {
                        copy(
                            subscriptionId = null,
                            title = this.title ?: getString(R.string.transfers_target_garroro_client_bill_title)
                        )
                    }
                    binding.obj = data
                    binding.addSubscriptionText.text = getString(R.string.transfers_bill_add_subscription)
                    binding.addSubscriptionIcon.setImageDrawable(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_star)
                    )

                    removeSubscription()
                } catch (exception: AsyncException) {
                    AlertPopup(exception.error.toLocalizeError(requireContext())).showAlert(context)
                }
            }
        }
    }

    /**
     * The safe cast returns null instead of throwing when the flow does not expose a controller.
     */
    private fun Flow.getSubscriptionActionController(): SubscriptionAction? {
        return (this as? SubscriptionActionController.Source)
            ?.subscriptionActionController
    }

    private fun setTransfersBillLayoutToShare(): TransfersBillLayoutWidget {
        val widget = TransfersBillLayoutWidget(requireContext())
        // ConstraintSet.connect addresses views by id, so the new widget needs a unique one.
        widget.id = View.generateViewId()
        widget.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        widget.setPadding(0, 0, 0, Metrics.DP.toPx(24))
        // The second argument true is passed only for this shared copy; the on-screen billLayout
        // is set without it.
        widget.setData(data, true)
        binding.billDialogRoot.addView(widget)

        // Cloning keeps the root's current constraints, so applyTo changes only the new widget's
        // links.
        val layoutParams = ConstraintSet()
        layoutParams.clone(binding.billDialogRoot)
        // Linking the widget's top to the root's bottom places it just past the visible content,
        // stretched between the left and right edges.
        layoutParams.connect(
            widget.id,
            ConstraintSet.TOP,
            binding.billDialogRoot.id,
            ConstraintSet.BOTTOM,
            0
        )
        layoutParams.connect(
            widget.id,
            ConstraintSet.RIGHT,
            binding.billDialogRoot.id,
            ConstraintSet.RIGHT,
            0
        )
        layoutParams.connect(
            widget.id,
            ConstraintSet.LEFT,
            binding.billDialogRoot.id,
            ConstraintSet.LEFT,
            0
        )
        layoutParams.applyTo(binding.billDialogRoot)
        return widget
    }

    /**
     * The MIME type is fixed to application/pdf, and the share title is read from the actor's
     * context, so it is null when no actor is given.
     */
    class ShareReceiptRequest(
        actor: Actor? = null,
        url: String?= null,
        fileName: String?= null,
        dirName: String? = null
    ) : AbstractShareFileRequest(
        actor,
        url,
        fileName,
        dirName,
        "application/pdf",
        actor?.context?.getString(R.string.transfers_receipt_share)
    )

    companion object {

        /**
         * These keys must match the ones used when the arguments bundle is filled, or onCreate
         * throws for missing data.
         */
        const val ARG_DATA = "kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData"
        const val ARG_INNER_SOURCE = "kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource"
    }
}
