/*
 * Returns the parent of the given view parent, or null at the top.
 */
package view

import android.view.ViewParent

object GetParentFunction : Function1<ViewParent, ViewParent?> {
    override fun invoke(p1: ViewParent): ViewParent? {
        return p1.parent
    }
}
