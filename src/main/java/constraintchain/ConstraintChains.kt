/*
 * Passes two connection calls through to HashUtils unchanged; each one connects a view in the
 * given ConstraintSet and returns the id of the view it placed.
 */
package constraintchain

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import constraintids.HashUtils

/**
 * [HashUtils]' id-returning connections under the names DsCellBadge calls.
 */
object ConstraintChains {

    /**
     * Returns the id of view, so the call can stand where the next connection expects that id.
     */
    @JvmStatic
    fun bottomToParent(anchorId: Int, margin: Int, set: ConstraintSet, view: View): Int =
        HashUtils.connectBottomToBottomId(anchorId, margin, set, view)

    /**
     * The returned id is that of view, not of viewId, so both should name the same view.
     */
    @JvmStatic
    fun startToEndOf(anchorView: View, set: ConstraintSet, viewId: Int, margin: Int, view: View): Int =
        HashUtils.connectStartToEndId(anchorView, set, viewId, margin, view)
}
