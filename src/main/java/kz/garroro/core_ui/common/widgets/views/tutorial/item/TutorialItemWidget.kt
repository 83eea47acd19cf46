/*
 * Shows one tutorial tile: an image resolved from the offer's imageUrl, the offer title and a
 * click listener carrying the offer. setData takes the offer paired with a width, writes that
 * width straight into the inner root's layout params, and looks up its child views again on every
 * call. setListener only stores the ResultConsumer in the public field.
 */
package kz.garroro.core_ui.common.widgets.views.tutorial.item

import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.banners.StoryOffer
import app.carousel.ResultConsumer
import image.ImageResources
import app.scenario3.IconBinder
import com.bumptech.glide.Glide
import android.content.Context
import kz.garroro.core_ui.R
import transfers.ui.ActionClickListener
import app.ui.dialog.ViewUtils

class TutorialItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    @JvmField
    var listener: ResultConsumer? = null

    fun setListener(listener: ResultConsumer?) {
        this.listener = listener
    }

    init {
        inflate(context, R.layout.item_tutorial, this)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        setPadding(0, 0, 0, ViewUtils.dpToPx(6))
    }

    fun setData(obj: Pair<StoryOffer, Int>) {
        val offer = obj.first
        // The width is in the units LayoutParams expects, pixels or a constant such as
        // MATCH_PARENT. It sizes tutorialItem, not this outer view.
        val width = obj.second

        val root = findViewById<ConstraintLayout>(R.id.tutorialItem)
        val image = findViewById<ImageView>(R.id.ivTutorialIcon)
        val text = findViewById<TextView>(R.id.tvTitle)

        val params = root.layoutParams
        params.width = width
        root.layoutParams = params

        val context = image.context
        val imageUrl = offer.imageUrl
        var imageTarget: Any? = imageUrl

        // Absolute URIs are resolved as URLs; any other value names a field of ImageResources
        if (imageUrl != null) {
            if (Uri.parse(imageUrl).isAbsolute) {
                imageTarget = IconBinder.resolveUrl(imageUrl)
            } else {
                try {
                    val field = ImageResources::class.java.getDeclaredField(imageUrl)
                    // getInt(null) reads a static int, so the name must match a static field of
                    // ImageResources. A missing or non-static field throws and lands in the catch.
                    imageTarget = field.getInt(null)
                } catch (e: Exception) {
                    // After a failed lookup imageTarget still holds the raw string, and Glide
                    // receives that string as its model.
                    e.printStackTrace()
                }
            }
        }

        // Load with Glide
        Glide.with(context)
            .load(imageTarget)
            .placeholder(R.drawable.ic_carousel_default_splash)
            .into(image)

        text.text = offer.title

        setOnClickListener(
            ActionClickListener(28, this, offer)
        )
    }
}
