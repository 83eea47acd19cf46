package backdrop

import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog

/**
 * Scrolls the dialog's content to the source account row. The binding is read when the task runs,
 * so a binding released in between makes it do nothing.
 */
class FocusSourceRunnable(private val dialog: VectorSelectDialog, private val kind: Int) : Runnable {

    override fun run() {
        val binding = dialog.binding ?: return
        val scrollView = binding.scrollView ?: return
        val sourceY = binding.vectorWidget?.sourceY ?: 0
        scrollView.smoothScrollBy(-scrollView.scrollX, sourceY - scrollView.scrollY)
    }
}
