package app.barcode.scan

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog with a title and a content view (BarcodeScanFragment's scan info). It is built through
 * [builderWithNotNullView], whose builder requires the content view.
 */
class TypePickerDialog : DialogFragment() {

    private var title: CharSequence? = null
    private var contentView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The content view is held only by this instance; a recreated dialog has none to show.
        if (contentView == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(contentView)
            .create()
    }

    class Builder {
        private var title: CharSequence? = null

        /** The content view; [build] requires it. */
        var view: View? = null

        fun setTitle(title: CharSequence) {
            this.title = title
        }

        fun build(): TypePickerDialog = TypePickerDialog().also {
            it.title = title
            it.contentView = checkNotNull(view) { "TypePickerDialog needs a view" }
        }
    }

    companion object {
        @JvmStatic
        fun builderWithNotNullView(block: Builder.() -> Unit): Builder = Builder().apply(block)
    }
}
