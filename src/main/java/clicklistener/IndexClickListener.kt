package clicklistener

import android.view.View

/**
 * A row's click listener that hands the row's index to the list's callback (DialogCallbackAction
 * mode 6 sets it on each badge cell it builds, with kind 1, the only kind the code builds).
 */
class IndexClickListener(
    private val index: Int,
    private val kind: Int,
    private val callback: (Int) -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback(index)
    }
}
