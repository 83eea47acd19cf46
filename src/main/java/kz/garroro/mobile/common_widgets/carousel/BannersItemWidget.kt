/*
 * Binds one carousel banner: a sized icon, an optional HTML title, a stack of badge icons, and a
 * grid that holds an optional price line and an optional badge with a footnote. setData takes the
 * item together with a column width in pixels. That width sets the icon size and decides whether
 * the price and badge blocks sit side by side or stack. Every dynamic child is removed before
 * rebinding, so one instance can be reused for different items. Clicks on the whole view go to the
 * listener with the bound item.
 */
package kz.garroro.mobile.common_widgets.carousel

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import util.dpToPx
import format.AppHolder
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import app.banners.CarouselItem
import widgets.CarouselItemListener
import kz.garroro.mobile.R.drawable as DrawableResources
import html.fromHtml
import androidx.core.content.ContextCompat

class BannersItemWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: CarouselItemListener? = null

    private val priceAndPaymentLayout: GridLayout

    init {
        inflate(context, R.layout.banner_item_widget, this)

        // Wraps content in both directions and adds 6dp of vertical padding around the item.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, 6.dpToPx(), 0, 6.dpToPx())

        priceAndPaymentLayout = findViewById(R.id.price_and_payment)
    }

    fun setData(obj: Pair<CarouselItem, Int>) {

        val (carouselItem, columnWidth) = obj

        val iconView = findViewById<ImageView>(R.id.icon_view)
        val titleView = findViewById<TextView>(R.id.title)
        val badgeLayout = findViewById<LinearLayout>(R.id.badge_view)

        // The icon keeps a 5:3 aspect ratio: a 300px column gives a 300 by 180px icon, and toInt
        // drops any fraction.
        iconView.layoutParams = iconView.layoutParams.also { params ->
            params.width = columnWidth
            params.height = (columnWidth * 0.6).toInt()
        }

        Glide.with(this.context)
            .load(carouselItem.iconSource?.let { imageURL ->
                if (Uri.parse(imageURL).isAbsolute) {
                    AppHolder.toImageSource(imageURL)
                } else {
                    // A name that is not a URL is looked up as a drawable resource field
                    imageURL.let { drawableName ->
                        try {
                            val field = DrawableResources::class.java.getDeclaredField(drawableName)
                            field.getInt(field)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            null
                        }
                    } ?: imageURL
                }
            })
            .t(R.drawable.ic_pcm_carousel_placeholder_banner)
            .into(iconView)

        // There are three title states. A null title hides the view. A title equal to the
        // converted empty string shows the rounded placeholder background with no text. Anything
        // else shows the text and clears any placeholder background left by an earlier bind.
        carouselItem.title?.let { fromHtml(it) }.let { title ->
            if (title == null) {
                titleView.text = null
                titleView.visibility = View.GONE
            } else if (title == fromHtml("")) {
                titleView.setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                titleView.text = null
                titleView.visibility = View.VISIBLE
            } else {
                titleView.background = null
                titleView.text = title
                titleView.visibility = View.VISIBLE
            }
        }

        // Badges from an earlier bind are cleared first. Each badge is a new 40 by 22dp image
        // view, and every badge after the first gets a 4dp top margin.
        badgeLayout.removeAllViews()
        carouselItem.badgeIcons?.forEachIndexed { index, s ->
            val oneBadge = AppCompatImageView(context, null)
            oneBadge.layoutParams = LinearLayout.LayoutParams(40.dpToPx(), 22.dpToPx()).apply {
                if (index > 0) {
                    topMargin = 4.dpToPx()
                }
            }
            badgeLayout.addView(oneBadge)
            Glide.with(this.context)
                .load(s.let { imageURL ->
                    if (Uri.parse(imageURL).isAbsolute) {
                        AppHolder.toImageSource(imageURL)
                    } else {
                        // A name that is not a URI is resolved through the drawable class by
                        // reflection, and a failed lookup leaves the raw string as the Glide
                        // source.
                        imageURL.let { drawableName ->
                            try {
                                val field = DrawableResources::class.java.getDeclaredField(drawableName)
                                field.getInt(field)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                null
                            }
                        } ?: imageURL
                    }
                })
                .override(40.dpToPx(), 22.dpToPx())
                .into(oneBadge)
        }


        // Set on every bind, replacing the earlier handler, so clicks report the current item.
        this.setOnClickListener {
            listener?.onItemClicked(carouselItem)
        }

        // The grid is emptied before rebinding. The buttons list then collects up to two blocks in
        // order: the price line first and the badge second.
        priceAndPaymentLayout.removeAllViews()
        val buttons = mutableListOf<LinearLayout>()
        carouselItem.priceAndPayment?.let { priceAndPayment ->
            val oneLayout = LinearLayout(context).apply {
                layoutParams = SizedMarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
            }

            // The price text is 14sp bold in the disabled primary text color, converted from HTML.
            val oneTextView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryDisabled))
            }
            oneTextView.text = fromHtml(priceAndPayment)
            oneLayout.addView(oneTextView)
            buttons += oneLayout
        }
        carouselItem.badge?.let { badge ->
            val oneLayout = LinearLayout(context).apply {
                layoutParams = SizedMarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
            }
            // The badge label is 12sp bold on the yellow background, with font padding off so the
            // colored box fits closely around the text.
            val oneTextView = TextView(context).apply {
                setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryDisabled))
                setTypeface(typeface, Typeface.BOLD)
                includeFontPadding = false
                setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_yellow))
            }
            oneTextView.text = fromHtml(badge)
            oneLayout.addView(oneTextView)
            // The footnote is added only inside the badge block, so without a badge no footnote is
            // shown.
            carouselItem.footnote?.let { footnoteText ->
                val footnote = TextView(context).apply {
                    setPadding(2.dpToPx(), 0, 0, 0)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
                    includeFontPadding = false
                    setLineSpacing(0F, 0.8F)
                    text = footnoteText
                }
                oneLayout.addView(footnote)
            }
            buttons += oneLayout
        }

        if (buttons.isNotEmpty()) {
            // Side by side is chosen only if the natural widths plus 8dp fit strictly inside the
            // column. Example with 8dp as 24px: blocks of 120 and 90px in a 300px column give 234
            // < 300, so two columns and one row. In a 200px column the same blocks stack as one
            // column and two rows.
            val (columnCount, rowCount) = if (columnWidth == null) {
                1 to buttons.size
            } else {
                val totalWidth = buttons.fold(0) { acc, buttonLayout ->
                    buttonLayout.measure(0, 0)
                    acc + buttonLayout.measuredWidth
                }
                if (totalWidth + 8.dpToPx() < columnWidth) {
                    buttons.size to 1
                } else {
                    1 to buttons.size
                }
            }
            priceAndPaymentLayout.columnCount = columnCount
            priceAndPaymentLayout.rowCount = rowCount

            // Cells fill row by row: column is index mod columnCount and row is index div
            // columnCount. With one column, the two blocks land in column 0 at rows 0 and 1.
            buttons.forEachIndexed { index, buttonLayout ->
                val column = index % priceAndPaymentLayout.columnCount
                val row = index / priceAndPaymentLayout.columnCount
                priceAndPaymentLayout.addView(
                    buttonLayout,
                    GridLayout.LayoutParams().also {
                        it.width = FrameLayout.LayoutParams.WRAP_CONTENT
                        it.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        // Only later cells in the first row get an 8dp start gap, and every cell
                        // below row 0 gets a 4dp top gap, so the first cell never has a leading
                        // margin.
                        if (index > 0 && row == 0) {
                            it.marginStart = 8.dpToPx()
                        }
                        if (row > 0) {
                            it.topMargin = 4.dpToPx()
                        }
                        // Zero weights keep each cell at its wrapped size, aligned to the start
                        // and top of the cell.
                        it.columnSpec = GridLayout.spec(column, GridLayout.START, 0F)
                        it.rowSpec = GridLayout.spec(row, GridLayout.TOP, 0F)
                        it.setGravity(android.view.Gravity.START)
                    })
            }
        }
    }
}
