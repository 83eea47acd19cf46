/*
 * Renders one main-page banner card: an image sized from a given pixel width, an HTML title,
 * stacked badge images and a grid of price and payment cells. init inflates the layout and keeps
 * the grid. setData then rebinds every part from a MainPageItem and the width, clearing old badges
 * and grid cells first so it can run again on the same view. Image models come from getUrl and
 * load through Glide, and a tap passes the bound item to the listener.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import kz.garroro.mobile.modules.messenger.utils.toHtml
import fk.AppHolder
import androidx.core.content.ContextCompat as ColorResources
import util.dpToPx
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import listeners.ItemClickListener
import models.MainPageItem
import kz.garroro.mobile.R.drawable as DrawableResources

class MainPageBannerItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val priceAndPaymentGrid: GridLayout

    /**
     * Read at tap time, so it can be set before or after setData; while null, taps do nothing.
     */
    var listener: ItemClickListener? = null

    init {
        inflate(context, R.layout.main_page_banner_item_widget, this)

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setPadding(0, 6.dpToPx(), 0, 6.dpToPx())

        priceAndPaymentGrid = findViewById(R.id.price_and_payment)
    }

    /**
     * The image height is 0.6 of the given width, so 300 gives a 300 by 180 image; the same width
     * decides the grid layout below.
     */
    fun setData(obj: Pair<MainPageItem, Int>) {
        val (item, width) = obj
        val height = (width * 0.6).toInt()

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val badgeView = findViewById<LinearLayout>(R.id.badge_view)
        val titleView = findViewById<TextView>(R.id.title)

        iconView.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = width
            this.height = height
        }
        Glide.with(context)
            .load(item.icon?.getUrl())
            .placeholder(R.drawable.ic_pcm_carousel_placeholder_banner)
            .into(iconView)
        titleView.setHtmlTextOrHide(item.title)
        // Cleared first so a repeated bind does not add to the badges from the previous item.
        badgeView.removeAllViews()
        item.badges?.forEachIndexed { index, badgeImage ->
            AppCompatImageView(context).apply {
                // Each badge is 40 by 22 dp and, from the second on, gets a 4 dp top gap so they
                // stack.
                layoutParams = LinearLayout.LayoutParams(40.dpToPx(), 22.dpToPx())
                    .apply {
                        if (index > 0) {
                            topMargin = 4.dpToPx()
                        }
                    }
                badgeView.addView(this)

                // Inside apply, context would be the new badge view's, so the card's is named;
                // override requests the badge's pixel size.
                Glide.with(this@MainPageBannerItemWidget.context)
                    .load(badgeImage.getUrl())
                    .override(40.dpToPx(), 22.dpToPx())
                    .into(this)
            }
        }
        setOnClickListener {
            listener?.onItemClicked(item)
        }

        // Cells are built in order, price then pay text; a missing field adds no cell.
        val paramsAndPriceViews = mutableListOf<View>().apply {
            item.price?.let { price ->
                LinearLayout(context).apply {
                    layoutParams = SizedMarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                    TextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        setTypeface(typeface, Typeface.BOLD)
                        setTextColor(
                            ColorResources.getColor(context, R.color.textColorPrimaryDisabled)
                        )
                        text = price.toHtml()
                    }.also {
                        addView(it)
                    }
                }.also {
                    add(it)
                }
            }
            // The pay label has a yellow background and padding; timeText, when present, sits to
            // its right at 9 dp and is set as plain text, not converted from HTML.
            item.payText?.let { payText ->
                LinearLayout(context).apply {
                    layoutParams = SizedMarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    orientation = LinearLayout.HORIZONTAL

                    TextView(context).apply {
                        setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setTextColor(
                            ColorResources.getColor(context, R.color.textColorPrimaryDisabled)
                        )
                        setTypeface(typeface, Typeface.BOLD)
                        includeFontPadding = false
                        setBackgroundColor(ColorResources.getColor(context, R.color.garroro_yellow))
                        text = payText.toHtml()
                    }.also {
                        addView(it)
                    }
                    item.timeText?.let { timeText ->
                        TextView(context).apply {
                            setPadding(2.dpToPx(), 0, 0, 0)
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                            includeFontPadding = false
                            setLineSpacing(0.0f, 0.8f)
                            text = timeText
                        }.also {
                            addView(it)
                        }
                    }
                }.also {
                    add(it)
                }
            }
        }
        // Cleared before the early return, so an item with neither price nor pay text leaves no
        // old cells behind.
        priceAndPaymentGrid.removeAllViews()
        if (paramsAndPriceViews.isEmpty()) {
            return
        }
        val (columns, rows) = if (width == null) {
            1 to paramsAndPriceViews.size
        } else {
            // Each cell is measured unconstrained for its natural width, and the sum plus an 8 dp
            // gap must be under the card width for one row. With cells of 120 and 150 px, a 16 px
            // gap and a width of 300, the sum of 286 fits, so both share a row; otherwise they
            // stack in one column.
            val sumWidth = paramsAndPriceViews
                .sumOf { view ->
                    view.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    view.measuredWidth
                } + 8.dpToPx()

            if (sumWidth < width) {
                paramsAndPriceViews.size to 1
            } else {
                1 to paramsAndPriceViews.size
            }
        }
        priceAndPaymentGrid.columnCount = columns
        priceAndPaymentGrid.rowCount = rows
        // With one row every cell lands in row 0 at its own column, and with one column each index
        // becomes its own row.
        paramsAndPriceViews.forEachIndexed { index, view ->
            val column = index % priceAndPaymentGrid.columnCount
            val row = index / priceAndPaymentGrid.columnCount
            priceAndPaymentGrid.addView(view, GridLayout.LayoutParams().apply {
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Cells after the first get an 8 dp start margin in a row, or a 4 dp top margin
                // when stacked.
                if (index > 0 && row == 0) {
                    marginStart = 8.dpToPx()
                }
                if (row > 0) {
                    topMargin = 4.dpToPx()
                }
                columnSpec = GridLayout.spec(
                    column,
                    GridLayout.START,
                    0f
                )
                rowSpec = GridLayout.spec(
                    row,
                    GridLayout.TOP,
                    0f
                )
                setGravity(Gravity.START)
            })
        }
    }

    // Absolute URIs are loaded as image URLs, other values are looked up as bundled drawable names.
    private fun String.getUrl(): Any? {
        if (Uri.parse(this).isAbsolute) {
            return AppHolder.imageModel(this)
        }
        // The name is read by reflection as a field of the drawable resource class, and its int
        // value is used as the resource id; any failure, such as no such field, prints the stack
        // trace and returns the string for Glide as is.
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
     * A null value hides the view, a value equal to the converted empty string leaves it visible
     * as a placeholder block with no text, and anything else shows the converted text.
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
                // Removes a placeholder background left from an earlier bind.
                background = null
                setText(spanned)
                visibility = View.VISIBLE
            }
        }
    }
}
