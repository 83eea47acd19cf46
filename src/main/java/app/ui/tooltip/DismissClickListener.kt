/*
 * Dismisses the given hint dialog, allowing state loss, when a view is clicked; both kind values
 * take the same path.
 */
package app.ui.tooltip

import android.view.View

class DismissClickListener(private val dialog: HintDialogFragment, private val kind: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> { dialog.dismissAllowingStateLoss() }
            else -> { dialog.dismissAllowingStateLoss() }
        }
    }
}
