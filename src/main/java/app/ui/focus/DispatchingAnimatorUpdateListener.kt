/*
 * Animator update listener that, per kind, either sizes a hint or label text to the current
 * animated value or advances an audio wave view. Kinds 0, 1, 4 and 7 read animatedValue as a Float
 * in scaled-pixel units. Kind 3 passes the animated fraction to AudioWaveView.updateProgress. Any
 * kind not listed ignores every update.
 */
package app.ui.focus

import android.animation.ValueAnimator
import android.util.TypedValue
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.audiowave.AudioWaveView
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout
import kz.garroro.mobile.transfers.process.views.EditTextInputLayout

// kind selects which target type this shared update listener animates
class DispatchingAnimatorUpdateListener(
    private val target: Any?,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The as? cast keeps a non-Float animator, such as an Int animator, from throwing.
                // Those frames leave the text size unchanged.
                val s = animation.animatedValue as? Float
                if (s != null) {
                    (target as TextInputField).hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s)
                }
            }
            1 -> {
                val s = animation.animatedValue as? Float
                if (s != null) {
                    (target as MaskedEditTextField).hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s)
                }
            }
            3 -> {
                target as AudioWaveView
                // animatedFraction is the interpolated progress, not the animated value, so the
                // wave follows progress whatever value range the animator was given.
                AudioWaveView.updateProgress(target, animation.animatedFraction, 1)
            }
            4 -> {
                val s = animation.animatedValue as? Float
                if (s != null) {
                    (target as MultilineMessageTextInputLayout).binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, s)
                }
            }
            7 -> {
                val s = animation.animatedValue as? Float
                if (s != null) {
                    (target as EditTextInputLayout).binding.hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s)
                }
            }
        }
    }
    
}
