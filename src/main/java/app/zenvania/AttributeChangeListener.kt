package app.zenvania

import android.view.View

/**
 * The modal sheet's two header clicks (ModalDialogFragment.onCreateView): kind 1 is the toolbar's
 * navigation icon, kind 0 the close button. A screen that set a [ModalDialogFragment.modalListener]
 * is told of either; without one, the navigation icon goes back as the dialog's back press does
 * and the close button closes the sheet.
 */
class AttributeChangeListener(
    private val fragment: ModalDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = fragment.modalListener
        when {
            listener != null -> listener.onBackNavigation()
            kind == 1 -> fragment.onBackPressed()
            else -> fragment.dismiss()
        }
    }
}
