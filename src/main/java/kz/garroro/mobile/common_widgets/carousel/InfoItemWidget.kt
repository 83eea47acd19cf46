/*
 * Renders one informational row of a carousel as a rounded card with an icon and a title. The
 * constructor inflates the layout and gives the card the full parent width, a 60 dp height, 8 dp
 * margins on every side, no elevation and a 12 dp corner radius. setData then loads the icon
 * through Glide, binds the title and passes clicks on to listener.
 */
package kz.garroro.mobile.common_widgets.carousel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import util.dpToPx
import kz.garroro.mobile.R
import fk.AppHolder
import stringutils.htmlToSpanned
import widgetapi.ItemClickable
import kz.garroro.mobile.R.drawable as InformerSavedState
import app.widgets.model.WidgetItem

class InfoItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Read at click time, so it can be set before or after setData; while it is null, clicks do
     * nothing.
     */
    var listener: ItemClickable? = null

    init {
        inflate(context, R.layout.info_item_widget, this)
        val margin = 8.dpToPx()
        val height = 60.dpToPx()
        layoutParams = MarginLayoutParams(
            MarginLayoutParams.MATCH_PARENT,
            height
        ).apply {
            setMargins(margin, margin, margin, margin)
        }
        cardElevation = 0.dpToPx().toFloat()
        radius = 12.dpToPx().toFloat()
    }

    fun setData(data: Pair<WidgetItem, Int>) {
        val item = data.first

        val iconView = findViewById<ImageView>(R.id.icon)
        val titleView = findViewById<TextView>(R.id.title)

        // Non-absolute values name an int field of InformerSavedState; otherwise the raw string is loaded
        Glide
            .with(context)
            .load(item.imageUrl?.let {
                if (Uri.parse(it).isAbsolute) AppHolder.imageModel(it) else {
                    (try {
                        val declaredField = InformerSavedState::class.java.getDeclaredField(it)
                        declaredField.getInt(declaredField)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }) ?: it
                }
            })
            .placeholder(R.drawable.ic_pcm_carousel_placeholder_banner)
            .into(iconView)
        val title = item.title?.htmlToSpanned
        // A null title hides the view, and an empty title shows a rounded placeholder instead. Any
        // other text clears that placeholder background, which an earlier bind may have left on a
        // reused card.
        if (title == null) {
            titleView.text = null
            titleView.visibility = View.GONE
        } else if (title == "".htmlToSpanned) {
            titleView.setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
            titleView.text = null
            titleView.visibility = View.VISIBLE
        } else {
            titleView.background = null
            titleView.text = title
            titleView.visibility = View.VISIBLE
        }

        // Each bind replaces the click handler, so a click reports the item from the most recent
        // setData call.
        this.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}
