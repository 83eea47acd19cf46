/*
 * A header widget with three child views, a state image, an extra image and a callback view, whose
 * icons follow the face-check code. setFaceCode shows an animated state icon when the code
 * changes, and swaps the extra image for a result icon on a later call with the same code and a
 * good face; the other methods put the views into fixed states through Glide. clearIcon drops the
 * stored code, so the next setFaceCode always takes the changed-code path.
 */
package kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bumptech.glide.Glide

import app.scenario.model.FaceCheckCode

import app.core2.FaceCheckController
import androidx.viewbinding.ViewBindings as ViewLookup

import border.FaceCheckBorderView

class FaceCheckBorderOvalWidget(
    context: Context,
    attrs: AttributeSet?,
) :
    ConstraintLayout(context, attrs), FaceCheckBorderView {

    private val binding: FaceCheckController

    init {
        LayoutInflater.from(context).inflate(R.layout.controller_face_check_header, this)
        // Id of the first child view that could not be found.
        var missingId = 2131361955
        var inflated: FaceCheckController? = null
        val stateView = ViewLookup.findChildViewById(this, 2131361955) as ImageView?
        if (stateView != null) {
            // Moved to the next id before each lookup, so a failed lookup leaves the id of that
            // view for the exception message.
            missingId = 2131362061
            val extraView = ViewLookup.findChildViewById(this, 2131362061) as ImageView?
            if (extraView != null) {
                missingId = 2131364043
                val callbackView = ViewLookup.findChildViewById<View>(this, 2131364043)
                if (callbackView != null) {
                    inflated = FaceCheckController(this, stateView, extraView, callbackView, 7)
                }
            }
        }
        // Throwing here means the widget is never built with a partial binding.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    internal var currentCode: FaceCheckCode? = null

    fun showCenterIcon() {
        (binding.state as ImageView).isVisible = false
        Glide.with(context).load(R.drawable.ic_face_check_jet).into(binding.extra as ImageView)
    }

    fun resetIcons() {
        (binding.callback as View).isVisible = false
        (binding.state as ImageView).isVisible = false
        Glide.with(context).load(R.drawable.ic_face_check_default).into(binding.extra as ImageView)
    }

    fun clearIcon() {
        currentCode = null
        Glide.with(context).load(R.drawable.ic_face_check_header_rising).into(binding.extra as ImageView)
        (binding.state as ImageView).isVisible = false
        (binding.callback as View).isVisible = false
    }

    /**
     * Worked through: after clearIcon, calling with DETERMINATE and true only stores the code and
     * shows the determinate GIF; a second DETERMINATE and true call then loads the done icon into
     * the extra image. With an unchanged code and isGoodFace false, nothing changes.
     */
    fun setFaceCode(code: FaceCheckCode, isGoodFace: Boolean) {
        when {
            currentCode != code -> {
                this.currentCode = code
                // Codes other than the two handled here just hide the state and callback views.
                when (this.currentCode) {
                    FaceCheckCode.INDETERMINATE -> {
                        // resetIcons runs first so the extra image returns to its default before
                        // the state and callback views are shown again.
                        resetIcons()
                        (binding.callback as View).isVisible = true
                        (binding.state as ImageView).isVisible = true
                        Glide.with(context).asGif().load(R.drawable.ic_face_check_indeterminate)
                            .into(binding.state as ImageView)
                    }

                    FaceCheckCode.DETERMINATE -> {
                        resetIcons()
                        (binding.state as ImageView).isVisible = true
                        (binding.callback as View).isVisible = true
                        Glide.with(context).asGif().load(R.drawable.ic_face_check_determinate)
                            .into(binding.state as ImageView)
                    }

                    else -> resetIcons()
                }
            }

            isGoodFace -> when (this.currentCode) {
                FaceCheckCode.DETERMINATE -> Glide.with(context).load(
                    R.drawable.ic_face_check_done).into(binding.extra as ImageView)

                FaceCheckCode.INDETERMINATE -> Glide.with(context).load(
                    R.drawable.ic_face_check_stop).into(binding.extra as ImageView)

                else -> {
                    //do nothing
                }
            }
        }
    }

    fun showPrompt() {
        (binding.callback as View).isVisible = false
        (binding.state as ImageView).isVisible = false
        Glide.with(context).load(R.drawable.ic_face_check_oval).into(binding.extra as ImageView)
    }
}
