package constraintids

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import constraints.ConstraintUtils
import constraints.connectStartToEnd

/**
 * One-side connections of a ConstraintSet that return the id of the view they placed, so a call can
 * stand where the next connection takes that view's id.
 */
object HashUtils {

    /** [view]'s bottom to the bottom of [anchorId] (0 is the parent), [margin] px apart; returns view's id. */
    @JvmStatic
    fun connectBottomToBottomId(anchorId: Int, margin: Int, set: ConstraintSet, view: View): Int =
        ConstraintUtils.connectAndGetId(view, set, anchorId, margin)

    /** The start of [viewId] to the end of [anchorView], [margin] px apart; returns [view]'s id. */
    @JvmStatic
    fun connectStartToEndId(anchorView: View, set: ConstraintSet, viewId: Int, margin: Int, view: View): Int {
        set.connectStartToEnd(viewId, anchorView.id, margin)
        return view.id
    }
}
