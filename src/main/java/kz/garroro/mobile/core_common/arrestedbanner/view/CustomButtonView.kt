/*
 * A button that draws itself from a ButtonStyle: a text color plus a GradientDrawable background
 * with a colored stroke and rounded corners. Assigning style reapplies it at once. init centers
 * the text, sets 14sp text and 28dp by 7dp padding, and applies the default style. Stroke width
 * and corner radius are given in dp and converted to pixels.
 */
package kz.garroro.mobile.core_common.arrestedbanner.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import button.ButtonStyle
import app.ui.dialog.ViewUtils

class CustomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs, 0) {

    /**
     * These defaults are the same fallback colors and sizes that ArrestedBannerView uses.
     */
    private var style: ButtonStyle = ButtonStyle(
        backgroundColor = ContextCompat.getColor(context, R.color.kj_header_tint),
        strokeWidth = 1,
        strokeColor = ContextCompat.getColor(context, R.color.kj_chrome),
        textColor = ContextCompat.getColor(context, R.color.kj_chrome),
        cornerRadius = 2,
    )
        set(value) {
            // A field initializer does not run this setter, which is why init calls applyStyle
            // itself.
            field = value
            applyStyle()
        }

    init {
        gravity = Gravity.CENTER
        val buttonTextSize = 14f
        setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize,)

        setPadding(
            ViewUtils.dpToPx(28),
            ViewUtils.dpToPx(7),
            ViewUtils.dpToPx(28),
            ViewUtils.dpToPx(7),
        )
        applyStyle()
    }

    fun setCustomStyle(style: ButtonStyle) {
        this.style = style
    }

    private fun applyStyle() {
        setTextColor(style.textColor)
        val background = GradientDrawable().apply {
            setColor(style.backgroundColor)
            // The dp values are converted to pixels; for example, cornerRadius 2 becomes dpToPx(2)
            // as a float.
            setStroke(ViewUtils.dpToPx(style.strokeWidth), style.strokeColor)
            cornerRadius = ViewUtils.dpToPx(style.cornerRadius).toFloat()
        }
        // Each call makes a new drawable that replaces the previous background.
        setBackground(background)
    }

}
