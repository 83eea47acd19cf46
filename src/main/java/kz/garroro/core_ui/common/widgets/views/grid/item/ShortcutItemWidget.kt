/*
 * Renders one shortcut tile: an icon, a title, an optional badge image, and a click handler, all
 * bound from a StoryOffer in setData. The constructor inflates the layout once, and setData can
 * then be called again to rebind the same views. Image strings go through one resolution rule:
 * absolute URIs go through IconBinder, and any other string is looked up by reflection as an int
 * field on ImageResources.
 */
package kz.garroro.core_ui.common.widgets.views.grid.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.banners.StoryOffer
import app.carousel.ResultConsumer
import com.bumptech.glide.Glide
import app.scenario3.IconBinder
import image.ImageResources
import kz.garroro.core_ui.R
import app.ui.listeners2.ActionClickListener
import util.dpToPx

class ShortcutItemWidget : ConstraintLayout {

    @JvmField
    var listener: ResultConsumer? = null

    /**
     * The layout is inflated into this view itself, so setData can find its children by id. The
     * size is set to wrap content, and 6dp of bottom padding separates stacked tiles.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        inflate(context, R.layout.view_widget_shortcuts_list_item, this)

        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val pad = dpToPx(6)
        setPadding(0, 0, 0, pad)
    }

    fun setData(obj: Pair<StoryOffer, Int>) {
        // Only the StoryOffer is used; the Int half of the pair is ignored.
        val (item, _) = obj
        val icon = findViewById<ImageView>(R.id.ivIcon)
        val title = findViewById<TextView>(R.id.tvTitle)
        val badges = findViewById<ImageView>(R.id.ivBadges)

        // Non-absolute values name a field of ImageResources
        var loadableUrl = item.imageUrl?.let {
            // When the reflective lookup throws, for example because no field has that name, the
            // stack trace is printed and the raw string is handed to Glide instead.
            if(Uri.parse(it).isAbsolute) IconBinder.resolve(it) else try {
                ImageResources::class.java.getDeclaredField(it).getInt(ImageResources::class.java.getDeclaredField(it))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: it
        }

        // The placeholder shows while the icon loads, and it stays when the resolved value is
        // null.
        Glide.with(icon.context)
            .load(loadableUrl)
            .placeholder(R.drawable.ic_placeholder_grid_shortcuts)
            .into(icon)

        // Visibility is set in both branches, so a rebound tile never keeps the badge from its
        // previous offer.
        if (item.tags?.firstOrNull() == null) {
            badges.visibility = GONE
        } else {
            badges.visibility = VISIBLE

            // Only the first tag is shown, and it is cast to String, so a non-string first tag
            // throws here.
            loadableUrl = (item.tags?.firstOrNull() as String?)?.let {
                if(Uri.parse(it).isAbsolute) IconBinder.resolve(it) else try {
                    ImageResources::class.java.getDeclaredField(it).getInt(ImageResources::class.java.getDeclaredField(it))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: it
            }

            // The badge request is sized to 35x16 dp.
            Glide.with(icon.context)
                .load(loadableUrl)
                .override(dpToPx(35), dpToPx(16))
                .into(badges)
        }

        title.text = item.title

        // The listener is replaced on every bind, so clicks always carry the current item.
        setOnClickListener(ActionClickListener(20, item, this))
    }

    fun setListener(listener: ResultConsumer?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
