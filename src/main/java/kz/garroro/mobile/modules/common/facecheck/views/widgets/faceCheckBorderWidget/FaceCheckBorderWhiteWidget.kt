/*
 * Draws the face-check frame in white. Turn-left and turn-right codes show an animated GIF hint
 * over the frame, while the success, error and default states swap the frame image through Glide.
 * processingBorder remembers the last code and redraws only when it changes, so repeated codes do
 * not reload the GIF. errorBorder clears that memory, so the next code after an error always
 * redraws.
 */
package kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.FaceCheckBorderWhiteViewBinding
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

class FaceCheckBorderWhiteWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach set to true adds the layout as a child of this FrameLayout.
     */
    private val binding: FaceCheckBorderWhiteViewBinding =
        FaceCheckBorderWhiteViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private var actionCode: ActionCode? = null

    fun processingBorder(code: ActionCode) {
        // Repeated codes are ignored here, so a stream of TURN_LEFT loads the GIF once.
        if (actionCode != code) {
            actionCode = code
            changeImage()
        }
    }

    private fun changeImage() {
        when (actionCode) {
            ActionCode.TURN_LEFT -> {
                binding.transparentAnim.visibility = VISIBLE
                binding.anim.visibility = VISIBLE
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.android_turn_left_white)
                    .into(binding.anim)
            }
            ActionCode.TURN_RIGHT -> {
                binding.transparentAnim.visibility = VISIBLE
                binding.anim.visibility = VISIBLE
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.android_turn_right_white)
                    .into(binding.anim)
            }
            else -> {
                defaultBorder()
            }
        }
    }

    /**
     * actionCode is kept here, so sending the same code after success does not redraw.
     */
    fun successBorder() {
        binding.transparentAnim.visibility = GONE
        binding.anim.visibility = GONE
        Glide.with(context)
            .load(R.drawable.ic_face_check_success_white)
            .into(binding.borderFace)
    }

    fun defaultBorder() {
        Glide.with(context)
            .load(R.drawable.ic_face_check_borders_base_white)
            .into(binding.borderFace)
    }

    fun errorBorder() {
        // Clearing the last code makes the next processingBorder call redraw, even if it sends the
        // same code as before the error.
        actionCode = null
        Glide.with(context)
            .asGif()
            .load(R.drawable.face_check_error_white)
            .into(binding.borderFace)
        binding.apply {
            transparentAnim.visibility = GONE
            anim.visibility = GONE
        }
    }
}
