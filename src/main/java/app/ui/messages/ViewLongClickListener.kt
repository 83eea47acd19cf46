/*
 * Handles a long click by walking up the parents of the given view until it reaches the first
 * recognized container. A child container passes its first child to the action handler, and a
 * verified badge passes the last recorded press offset.
 */
package app.ui.messages

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import handlers.ActionHandler

class ViewLongClickListener(
    private val view: View,
    private val actions: ActionHandler,
    private val lazyRef: MutableState<Offset>?
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        v.tag = "onLongClick"
        // The walk starts from the constructor's view, not from the clicked v.
        var parent = view.parent as? View
        while (parent != null) {
            when {
                parent.id == R.id.childContainer -> {
                    actions.onChildSelected(
                        (parent as FrameLayout).children.first()
                    )
                    break
                }

                parent.id == R.id.verifiedBadge -> {
                    // With no recorded offset the click is reported as unhandled; if no recognized
                    // ancestor is found, the loop ends at the root and true is still returned.
                    val (x, y) = lazyRef?.value
                        ?: return false
                    actions.onLongPress(x, y)
                    break
                }
            }
            parent = parent.parent as? View
        }
        return true
    }
}
