/*
 * Applies a message's own style over the block's defaults to the shared icon-and-label row. The
 * label is stretched to full width, centred vertically and padded 16 dp horizontally and 10 dp
 * vertically. The text color comes from the message style, or else from the block style. Size,
 * background and marker color are applied only when the message style supplies them.
 */
package app.product.ui

import android.content.Context
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.model.BlockStyle
import app.model.OriginMessageStyle
import app.ui.dialog.ViewUtils

/**
 * Стандартный блок с текстом и стилем
 */
class TextBlockView2(context: Context) : BasePartView(context) {

    override fun bindStyle(origin: OriginMessageStyle?, blockStyle: BlockStyle) {
        binding.textView.updateLayoutParams<LinearLayout.LayoutParams> {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 16 is vertical centre.
            width = -1
            height = -2
            gravity = 16
        }
        binding.textView.setPadding(ViewUtils.dpToPx(16), ViewUtils.dpToPx(10), ViewUtils.dpToPx(16), ViewUtils.dpToPx(10))
        val color =
            origin?.fgColor
                ?: blockStyle.fgColor

        val colorInt = com.bumptech.glide.parseColorOrDefault(color)
        // A parsed value of 0 leaves the current text color unchanged.
        if (colorInt != 0) {
            binding.textView.setTextColor(colorInt)
        }
        origin?.size?.let { size ->
            binding.textView.setTextSize(size.toFloat())
        }
        origin?.bgColor?.let { setBackgroundColor(it) }
        origin?.markerColor?.let {
            // The marker background rounds only the top-left and bottom-left corners, by 8 px; the
            // view background set below rounds only the right-hand corners.
            val background = createRoundedBackground(
                color = com.bumptech.glide.parseColorOrDefault(it),
                radii = floatArrayOf(8f, 8f, 0f, 0f, 0f, 0f, 8f, 8f)
            )
            binding.textView.background = background
        }
    }

    /**
     * Takes a color string, so it overloads View.setBackgroundColor(Int) rather than overriding
     * it.
     */
    private fun setBackgroundColor(color: String) {
        background = createRoundedBackground(
            color = com.bumptech.glide.parseColorOrDefault(color),
            radii = floatArrayOf(0f, 0f, 8f, 8f, 8f, 8f, 0f, 0f)
        )
    }
}
