/*
 * Renders one goods card of a carousel, showing an image, title, description, badges and a
 * price-and-payment row, all sized from a pixel side passed with the WidgetItem. The constructor
 * inflates the layout, sets a vertical, horizontally centred orientation and keeps a reference to
 * the price grid. setData binds everything at once except the price row, which is built in a
 * runnable posted for the next animation frame. Title and description follow one null/empty/text
 * rule through bindText, and badges and price views are cleared before new ones are added, so the
 * same view can be rebound.
 */
package kz.garroro.mobile.common_widgets.carousel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import util.dpToPx
import kz.garroro.mobile.R
import fk.AppHolder
import stringutils.htmlToSpanned
import widgetapi.ItemClickable
import kz.garroro.mobile.R.drawable as InformerSavedState
import app.widgets.model.WidgetItem

class GoodsItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: ItemClickable? = null
    /**
     * Kept as a field because the runnable posted in setData refills it after setData has
     * returned.
     */
    val priceAndPayment: GridLayout

    companion object {
        /**
         * Null text hides the view and empty text shows a rounded placeholder background. Any
         * other text is shown with that background removed, so a reused view drops a placeholder
         * left by an earlier bind.
         */
        private fun bindText(textView: TextView, rawText: String?) {
            val converted = rawText?.htmlToSpanned
            if (converted == null) {
                textView.text = null
                textView.visibility = View.GONE
            } else if (converted == "".htmlToSpanned) {
                textView.setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                textView.text = null
                textView.visibility = View.VISIBLE
            } else {
                textView.background = null
                textView.text = converted
                textView.visibility = View.VISIBLE
            }
        }
    }

    init {
        inflate(context, R.layout.goods_widget_item_widget, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, 6.dpToPx(), 0, 6.dpToPx())
        priceAndPayment = findViewById(R.id.price_and_payment)
    }

    fun setData(data: Pair<WidgetItem, Int>) {
        val item = data.first
        val side = data.second

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val titleView = findViewById<TextView>(R.id.title)
        val descView = findViewById<TextView>(R.id.desc)
        val badgeView = findViewById<LinearLayout>(R.id.badge_view)

        // The image box is side wide and three quarters of side tall, e.g. 240 gives 180;
        // assigning the params back applies the change.
        val iconParams = iconView.layoutParams
        iconParams.width = side
        iconParams.height = (side * 0.75).toInt()
        iconView.layoutParams = iconParams

        // Non-absolute values name an int field of InformerSavedState; otherwise the raw string is loaded
        Glide
            .with(iconView.context)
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
            .placeholder(R.drawable.goods_item_ph)
            .into(iconView)

        bindText(titleView, item.title)
        bindText(descView, item.description)

        // Cleared so that repeated binds do not add new badges on top of earlier ones.
        badgeView.removeAllViews()
        item.badges?.forEachIndexed { index, badge ->
            val badgeImageView = AppCompatImageView(context)
            badgeImageView.layoutParams =
                LayoutParams(40.dpToPx(), 22.dpToPx()).apply {
                    // Each badge is a 40 by 22 dp box, and every badge after the first gets a 4 dp
                    // top margin.
                    if (index > 0) topMargin = 4.dpToPx()
                }
            badgeView.addView(badgeImageView)

            Glide
                .with(context)
                .load(badge.let {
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
                .override(40.dpToPx(), 22.dpToPx())
                .into(badgeImageView)
        }

        // The listener is read when the click happens, so it may be set after setData.
        this.setOnClickListener {
            listener?.onItemClick(item)
        }

        // Runs at the next animation frame after this bind returns, using the side and item that
        // this call received.
        this.postOnAnimation {
            // Skipped entirely when side is 0 or the item has no price.
            if (side != 0 && item.price != null) {
                priceAndPayment.removeAllViews()
                val priceSum = item.price!!.sum(100.dpToPx())
                priceSum?.let {
                    priceAndPayment.addView(priceSum)
                }
                // The payment view receives the measured width of the sum's money view, which is
                // null when there is no sum, and the room left after subtracting 50 dp in pixels
                // from side.
                item.price?.getPayment(priceSum?.moneyView?.measureWidth, side - 50.dpToPx())?.let {
                    priceAndPayment.addView(it)
                }
                // Forces a redraw and re-measure, because the views are added outside a normal
                // layout pass.
                priceAndPayment.invalidate()
                priceAndPayment.requestLayout()
            }
        }
    }
}
