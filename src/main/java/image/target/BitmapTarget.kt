package image.target

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.flow.step.PaymentFlowAction
import app.ui.components.MultiActionLambda
import s6.c_2

class BitmapTarget(
    private val successCallback: MultiActionLambda,
    tag: String,
    private val errorCallback: PaymentFlowAction,
    width: Int,
    height: Int,
) : c_2(width, height) {

    /**
     * The success path assumes the loaded resource is a BitmapDrawable; any other type throws a
     * ClassCastException here.
     */
    override fun d(drawable: Any) {
        // The color filter is cleared before handing the drawable on, so the callback gets it
        // untinted.
        val bitmap = (drawable as BitmapDrawable).apply { clearColorFilter() }
        successCallback(bitmap)
    }

    override fun f(drawable: Drawable?) {
        errorCallback()
    }

    /**
     * This callback is deliberately ignored.
     */
    override fun h(drawable: Drawable?) = Unit
}
