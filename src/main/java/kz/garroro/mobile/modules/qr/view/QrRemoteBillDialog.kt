/*
 * Shows a full-screen dialog for a remote QR bill that is passed in through a Parcelable argument.
 * Each payment parameter whose name and value are both non-blank becomes its own row under the
 * approved-payment layout. The user can close the dialog or share it. Sharing renders that layout
 * into a PDF under the app's files "share" folder, reuses an existing file for the same extTranId,
 * and then issues a share request. Closing pops the last entry off the QR flow. The secure-window
 * flag is cleared while the view exists and re-checked on the activity when it is destroyed.
 */
package kz.garroro.mobile.modules.qr.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrRemoteBillDetailsViewBinding
import kz.garroro.mobile.databinding.QrRemoteBillDialogBinding
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.util.android.file.ReceiptUtils

internal class QrRemoteBillDialog : BaseDialog(), QrRemoteBillDialogAct {

    private val flow by Flow.FlowDelegate(QrFlow::class.java)
    private lateinit var binding: QrRemoteBillDialogBinding
    private lateinit var item: QrRemoteBillItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item has no source other than the arguments, so a dialog built without create()
        // fails here before any view code reads the lateinit item.
        item = arguments?.getParcelable(ARG_ITEM) ?: throw IllegalArgumentException(
            "QrRemoteBillItem is null. Create QrRemoteBillDialog by using static fun create()"
        )
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Lifts the secure-window restriction on both the dialog and its host activity while the
        // bill is shown; onDestroyView calls verifyFlagSecure on the activity again.
        clearDialogFlagSecure()
        baseActivity?.clearFlagSecure()

        binding = QrRemoteBillDialogBinding.inflate(inflater, container, false).also { binding ->
            binding.obj = item
            binding.act = this
            // Rows are inflated with attachToParent true directly into approvedPaymentLayout, so
            // they are also part of the view rendered into the PDF on share.
            item.paymentParameters.filter { it.name.isNotBlank() && it.value.isNotBlank() }.forEach {
                QrRemoteBillDetailsViewBinding.inflate(
                    inflater,
                    binding.approvedPaymentLayout,
                    true
                ).apply {
                    obj = it
                }
            }
        }

        // Cancelling goes through close(), so the flow's stack is popped instead of only
        // dismissing the dialog.
        setCancelable {
            close()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.verifyFlagSecure()
    }

    override fun onClose() {
        close()
    }

    override fun onShare() {
        // The name comes from extTranId. For example, extTranId 123 maps to
        // filesDir/share/qr-receipt-123.pdf, and an existing file there is shared without
        // rendering it again.
        val fileName = "qr-receipt-${item.extTranId}.pdf"
        val file = File(App.context.filesDir, "share/$fileName")
        if (file.isFile) {
            runPlatformRequest(ShareReceiptRequest(actor = actor, fileName = fileName, dirName = "share"))
        } else {
            // Sharing starts only when rendering succeeds; any other result ends silently with no
            // share.
            ReceiptUtils.viewToPdf(binding.approvedPaymentLayout, file, actor).onComplete(actor) {
                if (it is AsyncResult.Success<*>) {
                    runPlatformRequest(ShareReceiptRequest(actor = actor, fileName = fileName, dirName = "share"))
                }
            }
        }
    }

    private fun close() {
        // When flow or its flowManager is null, close does nothing.
        flow?.flowManager?.execute { popLast() }
    }

    /**
     * Fixes the mime type to PDF and the chooser text to a string resource; that text is null when
     * actor or its context is null.
     */
    private class ShareReceiptRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
    ) : AbstractShareFileRequest(
        actor,
        url,
        fileName,
        dirName,
        "application/pdf",
        actor?.context?.getString(R.string.transfers_receipt_share)
    )

    companion object {

        private const val ARG_ITEM = "kz.garroro.mobile.QrRemoteBillDialog#Item"

        fun create(item: QrRemoteBillItem): QrRemoteBillDialog {
            return QrRemoteBillDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ITEM, item)
                }
            }
        }
    }
}
