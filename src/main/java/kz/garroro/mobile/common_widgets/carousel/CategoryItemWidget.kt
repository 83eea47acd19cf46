/*
 * Renders one category tile of a carousel from a WidgetItem and a pixel side length passed
 * together as a pair. The constructor inflates the layout and gives the view wrap-content margin
 * params with 6 dp of bottom padding. setData then sizes the tile and its image from the side,
 * loads the image and badge icons with Glide, fits the title to the width and installs a click
 * handler that passes the item to listener. setData can run again on the same view, so it resets
 * state that an earlier bind may have changed, such as the title line limit and the badge list.
 */
package kz.garroro.mobile.common_widgets.carousel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import util.dpToPx
import kotlin.math.roundToInt
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import fk.AppHolder
import stringutils.htmlToSpanned
import widgetapi.ItemClickable
import kz.garroro.mobile.R.drawable as InformerSavedState
import app.widgets.model.WidgetItem

class CategoryItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a click happens rather than when setData runs, so it can be assigned before or
     * after binding; while it is null, clicks do nothing.
     */
    var listener: ItemClickable? = null

    init {
        inflate(context, R.layout.cat_widget_item_widget, this)
        layoutParams = SizedMarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(0, 0, 0, 6.dpToPx())
    }

    fun setData(data: Pair<WidgetItem, Int>) {
        val item = data.first
        val side = data.second

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val titleView = findViewById<AppCompatTextView>(R.id.title)

        val badgeView = findViewById<LinearLayout>(R.id.badge_view)

        // The tile is exactly side wide and the image keeps a 4:3 box, e.g. a side of 200 gives a
        // 200 by 150 image.
        updateLayoutParams { width = side }

        iconView.updateLayoutParams {
            width = side
            height = (side * 0.75).toInt()
        }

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
            .placeholder(R.drawable.cat_item_ph)
            .into(iconView)

        // The size must be set before the first word is measured below, because measureText uses
        // the paint's current size; a side of 281 or more gets 14 dp, and 280 or less gets 12 dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (side > 280) 14F else 12F)
        // Reset on every bind because the long-word case below lowers it to 1, and a reused view
        // would otherwise keep that limit.
        titleView.maxLines = 2
        // A first word wider than the item is broken after its hyphen, otherwise the title keeps to one line
        val title = item.title?.let { title ->
            if (title.isEmpty() || title.contains("<br>")) title else {
                val words = title.split(" ")
                val first = words.first()
                val firstWordLength = titleView.paint.measureText(first)
                // Example: if the first word "Ultra-wide" measures at least side pixels, it
                // becomes "Ultra-<br>wide", with a break after every hyphen in that word; a long
                // word with no hyphen instead limits the title to one line.
                if (firstWordLength.roundToInt() >= side) {
                    if (words.first().contains("-")) {
                        words.mapIndexed { index, s -> if (index == 0) s.replace("-", "-<br>") else s }
                            .joinToString(" ")
                    } else {
                        titleView.maxLines = 1
                        title
                    }
                } else title
            }
        }?.htmlToSpanned
        // A null title hides the view, and an empty title shows a rounded placeholder background
        // in its place; any other text removes that background, which an earlier bind may have
        // set.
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

        // Cleared first so that rebinding does not stack new badges on top of those from an
        // earlier item.
        badgeView.removeAllViews()
        item.badges?.forEachIndexed { index, badge ->
            val badgeImageView = AppCompatImageView(context)
            badgeImageView.layoutParams =
                SizedMarginLayoutParams(40.dpToPx(), 22.dpToPx()).apply {
                    // Every badge gets a 40 by 22 dp box, and each one after the first also gets a
                    // 4 dp top margin.
                    if (index > 0) topMargin = 4.dpToPx()
                }
            badgeView.addView(badgeImageView)

            Glide
                .with(context)
                .load(badge.let {
                    // Badge strings are resolved the same way as the main image, and override
                    // fixes the loaded size to the badge box.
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

        this.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}
