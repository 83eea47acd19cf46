/*
 * One animator listener class serves several targets, with kind choosing what happens when an
 * animation ends or is cancelled. Kinds 0 and 1 hide an input view on an uncancelled end. Every
 * other kind casts the target to s_2 and, unless a cancel was recorded, sets its A from the final
 * animated value. The cancelled flag is the state the two callbacks share: kind 3 sets it on
 * cancel and the end callback clears it.
 */
package app.ui.focus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.view.fields.MaskedEditTextField
import p4.s_2

class DispatchingAnimatorListener : AnimatorListenerAdapter {
    protected val kind: Int
    protected val target: Any?
    protected var cancelled: Boolean

    /**
     * This constructor sets the kind directly; the other fixes the kind at 3.
     */
    constructor(cancelled: Boolean, target: LinearLayout?, kind: Int) : super() {
        this.kind = kind
        this.cancelled = cancelled
        this.target = target
    }

    override fun onAnimationStart(animation: Animator) {
        // No kind has its own start handling, so every kind gets the adapter's default.
        when (kind) {
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> if (!cancelled) {
                (target as TextInputField).editText.visibility = View.GONE
            }
            1 -> if (!cancelled) {
                (target as MaskedEditTextField).textField.visibility = View.GONE
            }
            else -> if (cancelled) {
                // Clearing the flag means one cancel suppresses only the end callback that follows
                // it, and the next run is handled normally.
                cancelled = false
            } else {
                target as s_2
                val value = target.z.animatedValue as Float
                // Example: an end value of 0f sets A to 0 and calls l(0). Any other value, such as
                // 1f, sets A to 2 and invalidates s.
                if (value == 0f) {
                    target.A = 0
                    target.l(0)
                } else {
                    target.A = 2
                    target.s.invalidate()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Only kind 3 records cancels; the other kinds never set the flag here, so they
            // depend on the value passed in at construction.
            3 -> cancelled = true
            else -> super.onAnimationCancel(animation)
        }
    }

    constructor(target: s_2?) : super() {
        kind = 3
        this.target = target
        cancelled = false
    }
    
}
