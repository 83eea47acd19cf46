/*
 * Renders one goods card as a vertical, horizontally centred column of image, HTML title and
 * description, stacked badges, and a grid of parameter, price and payment cells. setData binds the
 * image, texts and badges at once but builds the grid in a block posted with postOnAnimation, so
 * the grid appears on a later frame. That block clears the grid and makes a cell for each
 * parameter and for each present price or pay field. It lays the cells out in one row when their
 * natural widths fit the card width, otherwise in one column.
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

class MainPageGoodsItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read at tap time, so it may be set after setData; while null, taps are ignored.
     */
    var listener: ItemClickListener? = null

    /**
     * Found once in init; the block posted by setData fills it.
     */
    private val priceAndPaymentGrid: GridLayout

    init {
        inflate(context, R.layout.main_page_goods_widget_item_widget, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        setPadding(0, 6.dpToPx(), 0, 6.dpToPx())

        priceAndPaymentGrid = findViewById(R.id.price_and_payment)
    }

    fun setData(obj: Pair<MainPageItem, Int>) {
        val (item, width) = obj
        // The image height is 0.75 of the given pixel width, so 240 gives a 240 by 180 image.
        val height = (width * 0.75).toInt()

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val badgeView = findViewById<LinearLayout>(R.id.badge_view)
        val titleView = findViewById<TextView>(R.id.title)
        val descView = findViewById<TextView>(R.id.desc)

        iconView.updateLayoutParams {
            this.width = width
            this.height = height
        }
        Glide.with(iconView.context)
            .load(item.icon?.getUrl())
            .placeholder(R.drawable.main_goods_item_ph)
            .into(iconView)

        // Both use bindTextOrHide, so a missing description hides only its own view.
        titleView.bindTextOrHide(item.title)
        descView.bindTextOrHide(item.description)

        // Cleared first so a repeated bind does not add to the previous item's badges.
        badgeView.removeAllViews()
        item.badges?.forEachIndexed { index, badgeImage ->
            AppCompatImageView(context).apply {
                // Each badge is 40 by 22 dp and, from the second on, gets a 4 dp top gap.
                layoutParams = LinearLayout.LayoutParams(40.dpToPx(), 22.dpToPx())
                    .apply {
                        if (index > 0) {
                            topMargin = 4.dpToPx()
                        }
                    }
                badgeView.addView(this)

                // Inside apply, context would be the badge view's, so the card's is named;
                // override requests the badge's pixel size.
                Glide.with(this@MainPageGoodsItemWidget.context)
                    .load(badgeImage.getUrl())
                    .override(40.dpToPx(), 22.dpToPx())
                    .into(this)
            }
        }
        setOnClickListener {
            listener?.onItemClicked(item)
        }
        // Item and width are captured for a later animation frame; if setData runs twice before
        // that, each queued block clears the grid before filling it, so the last one run sets the
        // contents.
        postOnAnimation {
            val paramsAndPriceViews = mutableListOf<View>().apply {
                // Parameter cells come first in list order, then price, then pay text; a parameter
                // with neither name nor value still adds an empty cell.
                item.params?.forEach { paramItem ->
                    LinearLayout(context).apply {
                        layoutParams = SizedMarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        gravity = Gravity.CENTER_VERTICAL
                        orientation = LinearLayout.HORIZONTAL
                        // The name is padded and shown in the secondary colour, and the value
                        // follows in the tertiary colour, both at 12 dp and converted from HTML.
                        paramItem.name?.let { paramName ->
                            TextView(context).apply {
                                setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                includeFontPadding = false
                                setTextColor(
                                    ColorResources.getColor(context, R.color.textColorSecondary)
                                )
                                text = paramName.toHtml()
                            }.also {
                                addView(it)
                            }
                        }
                        paramItem.value?.let { paramValue ->
                            TextView(context).apply {
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                includeFontPadding = false
                                setTextColor(
                                    ColorResources.getColor(context, R.color.textColorTertiary)
                                )
                                text = paramValue.toHtml()
                            }.also {
                                addView(it)
                            }
                        }
                    }.also {
                        add(it)
                    }
                }
                // The price cell holds one bold 14 dp text.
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
                // The pay label has a yellow background and padding; timeText, when present, sits
                // to its right at 9 dp and is set as plain text.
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
            // Cleared even when nothing is added, so an item with no params, price or pay text
            // leaves no old cells.
            priceAndPaymentGrid.removeAllViews()
            if (paramsAndPriceViews.isEmpty()) {
                return@postOnAnimation
            }
            val (columns, rows) = if (width == null) {
                1 to paramsAndPriceViews.size
            } else {
                // Cells are measured unconstrained for their natural widths, and the sum plus an 8
                // dp gap must be under the card width for one row. With cells of 100 and 110 px, a
                // 16 px gap and a width of 240, the sum of 226 fits and both share a row; at a
                // width of 220 they stack in one column.
                val sumWidth = paramsAndPriceViews
                    .sumOf { view ->
                        view.measure(
                            MeasureSpec.UNSPECIFIED,
                            MeasureSpec.UNSPECIFIED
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
            // column is index % columnCount and row is index / columnCount, so in one row each
            // index is its own column, and in one column each index is its own row.
            paramsAndPriceViews.forEachIndexed { index, view ->
                val column = index % priceAndPaymentGrid.columnCount
                val row = index / priceAndPaymentGrid.columnCount
                view.layoutParams = GridLayout.LayoutParams().apply {
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Cells after the first get an 8 dp start margin in a row, or a 4 dp top
                    // margin when stacked.
                    if (index > 0 && row == 0) {
                        marginStart = 8.dpToPx()
                    }
                    if (row > 0) {
                        topMargin = 4.dpToPx()
                    }
                    // Zero weight keeps each cell at its wrapped size, at the start and top of its
                    // slot.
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
                }
                // Added without params, so the grid uses the ones just set on the view.
                priceAndPaymentGrid.addView(view)
            }
        }
    }

    // Absolute URIs are loaded as image URLs, other values are looked up as bundled drawable names.
    private fun String.getUrl(): Any? {
        if (Uri.parse(this).isAbsolute) {
            return AppHolder.imageModel(this)
        }
        // The string is read by reflection as a field name of the drawable resource class, and its
        // int value is used as the resource id; any failure, such as no such field, prints the
        // stack trace and returns the string for Glide to load as is.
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
     * let runs on the nullable result, so a null text reaches the null branch and hides the view.
     */
    private fun TextView.bindTextOrHide(text: String?) {
        text?.toHtml().let {
            when (it) {
                null -> {
                    setText(null)
                    visibility = View.GONE
                }
                "".toHtml() -> {
                    // A value equal to the converted empty string keeps the view visible as a
                    // placeholder block with no text.
                    setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                    setText(null)
                    visibility = View.VISIBLE
                }
                else -> {
                    // Removes a placeholder background left by an earlier bind.
                    background = null
                    setText(it)
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
