package app.product.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.action.PartDataAction
import app.model.PartBanner
import com.bumptech.glide.Glide
import handlers.ActionHandler

/**
 * Banner part of a message block (GA/BlockBubbleView): the banner image; a tap sends the banner part
 * to the handler (as ClickHandler kind 9 does for banners).
 */
class IconImageView(context: Context) : AppCompatImageView(context) {

    var banner: PartBanner? = null

    @JvmField
    var actions: ActionHandler? = null

    fun setData(data: PartBanner) {
        banner = data
        Glide.with(context).load(data.imageUrl).into(this)
    }

    fun setActions(newActions: ActionHandler) {
        actions = newActions
        setOnClickListener {
            banner?.let { newActions.onAction(PartDataAction(it, null)) }
        }
    }
}
