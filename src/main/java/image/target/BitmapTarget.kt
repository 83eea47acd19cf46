/*
 * Glide target that receives a drawable loaded at the given width and height, strips its color
 * filter and passes it to the success callback. A failed load calls the error callback instead,
 * and clearing does nothing.
 */
package image.target

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.flow.step.PaymentFlowAction
import app.ui.components.MultiActionLambda
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
    private val successCallback: MultiActionLambda,
    tag: String,
    private val errorCallback: PaymentFlowAction,
    width: Int,
    height: Int,
) : CustomTarget<Drawable>(width, height) {

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        // The cast throws ClassCastException if Glide delivers a drawable that is not a
        // BitmapDrawable.
        val bitmap = (drawable as BitmapDrawable).apply { clearColorFilter() }
        successCallback(bitmap)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        errorCallback()
    }

    override fun onLoadCleared(drawable: Drawable?) = Unit
}
