/*
 * A product card that inflates its layout once and, on each setData call, fills the image, title
 * and description from a BannerItem and routes taps to the listener. The image source is the
 * resolved URI for an absolute value, or otherwise a drawable id found by reflection, with the raw
 * string as fallback; Glide shows a placeholder until it loads. An empty title keeps the title
 * view visible with a placeholder background and minimum width. An empty or missing description
 * hides the button.
 */
package kz.garroro.core_ui.common.widgets.views.products.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.carousel.ProductsWidgetRef
import kz.garroro.mobile.R.drawable as DrawableRes
import html.fromHtml as toSpanned
import app.scenario3.IconBinder
import kz.garroro.core_ui.R
import app.widget.BannerItem
import util.dpToPx

class ProductItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var listener: ProductsWidgetRef? = null

    init {
        inflate(context, R.layout.products_carousel_item, this)
    }

    fun setData(item: BannerItem) {
        val image = findViewById<ImageView>(R.id.image)
        val title = findViewById<TextView>(R.id.title)
        val button = findViewById<TextView>(R.id.button)

        // A relative value is the name of a bundled drawable, looked up by field name
        val drawable: Any? = if (Uri.parse(item.image).isAbsolute) {
            IconBinder.resolveUrl(item.image)
        } else {
            try {
                val field = DrawableRes::class.java.getDeclaredField(item.image)
                // getDeclaredField throws when no drawable has that name. The catch turns that
                // into null, so the elvis below hands the raw string to Glide instead.
                field.getInt(field)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: item.image
        }
        Glide.with(context)
            .load(drawable)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.banner_placeholder_drawable))
            .into(image)

        val titleText = item.title.toSpanned()
        if (titleText == "".toSpanned()) {
            title.setBackgroundResource(R.drawable.title_placeholder_drawable)
            title.text = null
            // Each branch sets background, text, minWidth and visibility. This resets whatever the
            // other branch set when setData is called again with a different item.
            title.minWidth = dpToPx(150)
            title.visibility = VISIBLE
        } else {
            title.background = null
            title.text = titleText
            title.minWidth = dpToPx(0)
            title.visibility = VISIBLE
        }

        val showLabelMsg = item.desc?.toSpanned()?.let {
            if (it != "".toSpanned()) {
                it
            } else {
                null
            }
        }
        if (showLabelMsg != null) {
            button.background = null
            button.text = showLabelMsg
            button.visibility = VISIBLE
        } else {
            button.text = null
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            button.visibility = GONE
        }
        // Each call replaces the click handler with one for the new item. The listener is read at
        // tap time, so it may be assigned after setData.
        setOnClickListener {
            listener?.onSubmit(item.launch)
        }
    }
}
