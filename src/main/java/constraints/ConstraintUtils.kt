package constraints

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import extensions.connectBottom

object ConstraintUtils {

    /**
     * Ties the bottom of [view] to the bottom of [parentId] (0, the parent) in [set], [margin] px
     * apart, and returns the view's id, so the caller can tie its top with the same margin and
     * centre it vertically.
     */
    @JvmStatic
    fun connectAndGetId(view: View, set: ConstraintSet, parentId: Int, margin: Int): Int {
        set.connectBottom(view.id, parentId, margin)
        return view.id
    }
}
