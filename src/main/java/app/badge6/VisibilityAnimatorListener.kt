/*
 * Applies the end state of a show or hide animation, chosen by mode. Modes 0 and 1 work on an
 * input layout: when hiding, its field is set to gone, and a non-blank target string is written
 * into it. Other modes treat target as a second view: a mode 2 show reveals view and blanks target
 * at start, and a hide ends with view invisible and target opaque again.
 */
package app.badge6

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout
import kz.garroro.mobile.transfers.process.views.EditTextInputLayout

class VisibilityAnimatorListener(
    private val visible: Boolean,
    private val view: View,
    private val target: Any?,
    private val mode: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (mode == 0) {
            (view as MultilineMessageTextInputLayout).run {
                if (!visible) {
                    binding.messageTextField.visibility = View.GONE
                }

                // Target must be a String here, and a blank or whitespace-only value leaves the
                // field as it was.
                val message = target as String
                if (message.trim().isNotEmpty()) {
                    setTextFieldValue(message)
                }
            }
            return
        }
        if (mode != 1) {
            if (!visible) {
                view.visibility = View.INVISIBLE
                (target as View).apply {
                    alpha = 1F
                    visibility = View.VISIBLE
                }
            }
            return
        }
        (view as EditTextInputLayout).run {
            if (!visible) {
                binding.amountInput.visibility = View.GONE
            }

            val message = target as String
            if (!message.trim().isEmpty()) {
                setTextFieldValue(message)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (mode != 2) {
            super.onAnimationStart(animation)
            return
        }
        if (visible) {
            view.visibility = View.VISIBLE
            (target as View).apply {
                alpha = 0F
                visibility = View.INVISIBLE
            }
        }
    }

}
