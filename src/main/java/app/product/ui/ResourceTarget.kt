package app.product.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.messenger.common.presentation.assets.pinned.DortaLiaView

/**
 * The Glide target that puts a loaded image into a row's image view; kind picks the row:
 * 2 is an ImageTextPartView (its image, the binding's primary view), 3 the pinned-message row
 * (DortaLiaView), whose icon its merged ItemPinnedBinding holder keeps in the action slot.
 */
class ResourceTarget(
    private val view: View,
    private val kind: Int,
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (kind) {
            2 -> ((view as ImageTextPartView).binding.primaryView as ImageView).setImageDrawable(resource)
            else -> ((view as DortaLiaView).binding.action as ImageView).setImageDrawable(resource)
        }
    }

    /**
     * The view keeps the image it shows; nothing reacts to the load being cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
