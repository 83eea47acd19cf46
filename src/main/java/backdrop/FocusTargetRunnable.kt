package backdrop

import app.binding2.TransferDetailsBinding
import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog

/**
 * Scrolls the dialog's content to the target account row of [targetBinding], the binding captured
 * when the task was posted.
 */
class FocusTargetRunnable(
    private val dialog: VectorSelectDialog,
    private val targetBinding: TransferDetailsBinding,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val scrollView = dialog.binding?.scrollView ?: return
        scrollView.smoothScrollBy(-scrollView.scrollX, targetBinding.vectorWidget.targetY - scrollView.scrollY)
    }
}
