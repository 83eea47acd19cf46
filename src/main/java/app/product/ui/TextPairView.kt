/*
 * Shows a title next to a text whose background and text color come from the comment part's style.
 * setData sets both texts. When the input field background drawable is a GradientDrawable, it
 * fills that drawable with the style's background color and puts it behind the text. The style's
 * foreground color is then applied to the text.
 */
package app.product.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.fragment3.DsInputHolder
import app.model.PartComment

/**
 * Блок с названием и окрашенным в стиль текстом
 */
class TextPairView(context: Context) : ConstraintLayout(context) {

    val binding: DsInputHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.pair_text_part, this)
        val textView = findViewById<TextView>(R.id.title)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.title))
        val textView2 = findViewById<TextView>(R.id.text)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.text))
        binding = DsInputHolder(22, this, textView, textView2)
    }

    fun setData(partData: PartComment) {
        binding.titleView.text = partData.title
        binding.textView.text = partData.text

        val drawable = ContextCompat.getDrawable(context, R.drawable.input_field_background)

        // If the resource is not a GradientDrawable, the text keeps its existing background and no
        // background color is applied.
        if (drawable is GradientDrawable) {
            // With no style or value the background falls back to white; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            val backgroundColorStr = partData.style?.bgColor ?: "#FFFFFF"
            val backgroundColor = Color.parseColor(backgroundColorStr)
            drawable.setColor(backgroundColor)
            binding.textView.background = drawable
        }
        // The default foreground is a mostly opaque black in ARGB form; a style value is parsed
        // with the same throwing rule as the background.
        val foregroundColorStr = partData.style?.fgColor ?: "#E0000000"
        val textColor = Color.parseColor(foregroundColorStr)
        binding.textView.setTextColor(textColor)
    }
}
