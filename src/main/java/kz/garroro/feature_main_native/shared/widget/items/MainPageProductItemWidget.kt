/*
 * Binds a product entry to an inflated layout: a Glide-loaded icon, an HTML-rendered title, an
 * optional description, and a click that passes the item to a listener. The icon string is either
 * an absolute URI, which AppHolder turns into an image model, or a drawable resource name looked
 * up by reflection. A name that doesn't resolve is loaded as the raw string. setData rebinds the
 * same view each time it is called and replaces the click handler.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat as EntranceController
import core.AppHolder
import kz.garroro.mobile.R
import listeners.ProductClickListener
import models.ProductItem
import kz.garroro.mobile.R.drawable as DrawableResources
import html.fromHtml
import util.dpToPx

class MainPageProductItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a click happens, so it may be set before or after setData; while it is null,
     * clicks do nothing.
     */
    var listener: ProductClickListener? = null

    init {
        inflate(context, R.layout.main_page_product_item_widget, this)
    }

    fun setData(item: ProductItem) {
        val iconView: ImageView = findViewById(R.id.icon_view)
        val title: TextView = findViewById(R.id.title)
        val description: TextView = findViewById(R.id.description)

        val requestManager = Glide.with(context)
        val icon = item.icon
        var model: Any? = icon
        if (Uri.parse(icon).isAbsolute) {
            model = AppHolder.imageModel(icon)
        } else {
            // A relative value names a drawable field, resolved by reflection
            val resId: Int? = try {
                val field = DrawableResources::class.java.getDeclaredField(icon)
                // Reads the static int id of the named drawable; an unknown name throws, is
                // printed and yields null.
                field.getInt(field)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (resId != null) {
                model = resId
            }
        }
        requestManager
            .load(model)
            .placeholder(EntranceController.getDrawable(context, R.drawable.main_product_item_placeholder))
            .into(iconView)

        val scapTitle = fromHtml(item.title)

        // An empty title, judged by comparing with fromHtml of an empty string, stays visible as a
        // rounded placeholder at least 150dp wide. Otherwise the minimum width is reset to 0 so a
        // rebound view doesn't keep the placeholder width.
        if (scapTitle == fromHtml("")) {
            title.setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
            title.text = null
            title.minWidth = dpToPx(150)
            title.visibility = View.VISIBLE
        } else {
            title.background = null
            title.text = scapTitle
            title.minWidth = dpToPx(0)
            title.visibility = View.VISIBLE
        }

        val scapDesc = item.description?.let { fromHtml(it) }

        // A null or empty description is cleared and set to GONE so it takes no space in the
        // layout.
        if (scapDesc == null || scapDesc == fromHtml("")) {
            description.text = null
            description.visibility = View.GONE
        } else {
            description.background = null
            description.text = scapDesc
            description.visibility = View.VISIBLE
        }

        setOnClickListener {
            listener?.onItemClicked(item)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
