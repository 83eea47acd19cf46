/*
 * Animator listener whose end action depends on kind. Kind 1 removes a row view from a
 * ParameterListView and refreshes the list. Any other kind snaps a TransitionValues to full
 * progress and applies it to the owner view. Cancel and start only delegate to the adapter.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.barcode.ui.ParameterListView
import view.TransitionUtils
import view.TransitionValues

class TransitionAnimatorListener : AnimatorListenerAdapter {

    val kind: Int
    val target: Any?
    val owner: Any?

    constructor(kind: Int, view: View, target: Any?) {
        this.kind = kind
        this.target = target
        // The view is stored as owner. For kind 1 it must be a ParameterListView; for other kinds
        // it is the view TransitionUtils applies values to.
        this.owner = view
    }

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationEnd(animator)
                val view = target as View
                // The row is hidden and removed first, so renumberItems and updateAddButton then
                // see the container without it.
                view.visibility = View.GONE
                val parent = owner as ParameterListView
                parent.container.removeView(view)
                parent.renumberItems()
                parent.updateAddButton()
            }
            else -> {
                // Any kind other than 1 forces progress to its final value 1.0 before applying, so the
                // view ends in its end state even if the last frame was skipped.
                val values = target as TransitionValues
                values.progress.set(1.0f)
                TransitionUtils.apply(owner as View, values)
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animator)
        }
    }
}
