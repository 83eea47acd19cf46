package app.share

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import app.document.DocumentType
import app.document.tasks.CacheDirectory
import app.garleto.ComponentHolder

/**
 * The block a transfer receipt dialog posts to its actor when no receipt file is cached yet
 * (AbstractTransfersReceiptDialog.shareReceipt, kind 10): the receipt widget, already laid out below
 * the dialog's content, is drawn into [fileName] as [receiptType] and shared, as the QR bill's
 * receipt click does (ui.click.ActionClickListener).
 */
class ReceiptShareAction(
    private val fragment: Fragment,
    private val widget: View,
    private val receiptType: String,
    private val fileName: String,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            10 -> {
                val context = fragment.context ?: return Unit
                // The page height in dp, from the widget's measured pixel height (dp = px × 160 / densityDpi).
                val vr = Math.round(widget.measuredHeight * 160f / Resources.getSystem().displayMetrics.densityDpi)
                // "pdf" is the receipt type's default (the remote config's receiptType); the other one is an image.
                val fileType = if (receiptType == "pdf") DocumentType.PDF else DocumentType.IMAGE
                (ComponentHolder.component.seventhDependency as CacheDirectory).renderDocument(
                    context = context,
                    viewGroup = widget,
                    fileName = fileName,
                    fileType = fileType,
                    baseFileName = null,
                    vr = vr
                )
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
