package app.listeners

import android.view.View

/**
 * A click listener that takes the click and does nothing with it. ModalDialogFragment.showBottomActions
 * (kind 4) sets it on the hidden error-state container, so the retry action that showErrorState put
 * there no longer runs (ContainerFragment.showPlaceholder does the same with an empty listener).
 */
class IndexedClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is consumed.
    }
}
