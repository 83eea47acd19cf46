package app.ui.levels

import android.view.View
import dialog.BaseDialog

/**
 * The cancel button of a bottom dialog: cancels the dialog, so the dialog's cancel callback runs as it
 * does for a back press.
 */
class FragmentClickListener(private val fragment: BaseDialog, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.dialog?.cancel()
    }
}
