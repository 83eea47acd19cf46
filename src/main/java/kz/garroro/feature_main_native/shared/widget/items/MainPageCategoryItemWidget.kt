/*
 * Renders one category card whose own width and image size both come from the width passed to
 * setData, with the image height at 0.75 of that width. setData also picks the title size from
 * that width, rewrites or limits the title when its first word is too wide, and rebinds the badges
 * and the tap handler. Image models come from getUrl and load through Glide.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import kz.garroro.mobile.modules.messenger.utils.toHtml
import fk.AppHolder
import util.dpToPx
import kotlin.math.roundToInt
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import listeners.ItemClickListener
import models.MainPageItem
import kz.garroro.mobile.R.drawable as DrawableResources

class MainPageCategoryItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: ItemClickListener? = null

    init {
        inflate(context, R.layout.main_page_cat_widget_item_widget, this)

        // Margin params are set so that updateLayoutParams in setData finds params to change.
        layoutParams = SizedMarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setPadding(0, 0, 0, 6.dpToPx())
    }

    fun setData(obj: Pair<MainPageItem, Int>) {
        val (item, width) = obj
        val height = (width * 0.75).toInt()

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val badgeView = findViewById<LinearLayout>(R.id.badge_view)
        val titleView = findViewById<AppCompatTextView>(R.id.title)

        // A width of 320 makes the card 320 wide and its image 320 by 240.
        updateLayoutParams {
            this.width = width
        }
        iconView.updateLayoutParams {
            this.width = width
            this.height = height
        }
        Glide
            .with(context)
            .load(item.icon?.getUrl())
            .placeholder(R.drawable.main_cat_item_ph)
            .into(iconView)
        // Set before the first word is measured, because measureText uses the paint's current
        // size; widths above 280 use 14 dp, others 12 dp.
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (width > 280) {
                14f
            } else {
                12f
            }
        )
        // Reset on each bind so a single-line limit set below for an earlier title does not carry
        // over.
        titleView.maxLines = 2
        val text = item.title

        // Only the first space-separated word is measured; an empty or absent title, or one
        // already containing <br>, gives null and is used unchanged.
        val fullTextMeasureWidth =
            text?.takeIf {
                it.isNotEmpty() && !it.contains("<br>")
            }?.split(
                " ",
            )?.let {
                val firstWord = it.first()
                titleView.paint.measureText(firstWord).roundToInt()
            }
        val titleText = if (text != null && fullTextMeasureWidth != null && fullTextMeasureWidth >= width) {
            // A long hyphenated first word is broken after its hyphen, otherwise the title keeps one line.
            val breakTextWorks = text.split(
                " ",
            ).first().contains("-")
            if (breakTextWorks) {
                text.split(
                    " ",
                ).mapIndexed { index, value ->
                    if (index == 0) {
                        // Every hyphen in the first word gets a break after it, so Super-mega sale
                        // becomes Super-<br>mega sale.
                        value.replace("-", "-<br>")
                    } else {
                        value
                    }
                }.joinToString(" ")
            } else {
                titleView.maxLines = 1
                text
            }
        } else {
            text
        }
        titleView.setHtmlTextOrHide(titleText)
        // Cleared and rebuilt on each bind as 40 by 22 dp badge images, the second and later ones
        // with a 4 dp top gap.
        badgeView.removeAllViews()
        item.badges?.forEachIndexed { index, badgeImage ->
            AppCompatImageView(context).apply {
                layoutParams = SizedMarginLayoutParams(
                    40.dpToPx(), 22.dpToPx()
                ).apply {
                    if (index > 0) {
                        topMargin = 4.dpToPx()
                    }
                }
                badgeView.addView(this)

                Glide.with(this@MainPageCategoryItemWidget.context)
                    .load(badgeImage.getUrl())
                    .override(40.dpToPx(), 22.dpToPx())
                    .into(this)
            }
        }
        setOnClickListener {
            listener?.onItemClicked(item)
        }
    }

    // Absolute URIs are loaded as image URLs, other values are looked up as bundled drawable names.
    private fun String.getUrl(): Any? {
        if (Uri.parse(this).isAbsolute) {
            return AppHolder.imageModel(this)
        }
        // A non-absolute string is read by reflection as a drawable field name; on failure the
        // stack trace is printed and the string itself goes to Glide.
        val resId: Int? = try {
            val declaredField = DrawableResources::class.java.getDeclaredField(this)
            declaredField.getInt(declaredField)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return resId ?: this
    }

    /**
     * Null hides the title, a value equal to the converted empty string shows a placeholder block
     * without text, and other values clear that background and show the text.
     */
    private fun TextView.setHtmlTextOrHide(html: String?) {
        val spanned = html?.toHtml()
        when (spanned) {
            null -> {
                setText(null)
                visibility = View.GONE
            }
            "".toHtml() -> {
                setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                setText(null)
                visibility = View.VISIBLE
            }
            else -> {
                background = null
                setText(spanned)
                visibility = View.VISIBLE
            }
        }
    }
}
