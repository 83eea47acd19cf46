/*
 * Styles the inherited views. It sets fixed layout params and padding, takes the text color from
 * the part style or else the block style, and applies a text size, text background fill and marker
 * fill when the part style has them.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.utils.getColorResource

class OriginMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OriginMessage(context, attrs, defStyleAttr) {

    override fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle) {
        with(binding.originMsg) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10))
            // A zero color resource means the color is unknown, so the text color is left as is
            (style?.fgColor ?: blockStyle.fgColor).getColorResource()
                .takeIf { it != 0 }
                ?.let { setTextColor(it) }
            // TextView.textSize is in scaled pixels, so a size of 14 shows as 14 sp.
            style?.size?.let { textSize = it.toFloat() }
        }
        style?.bgColor?.let { setBackgroundColor(it) }
        style?.markerColor?.let {
            // Rounds only the top-left and bottom-left corners by 8 px; the text background rounds
            // the other two.
            binding.marker.background = initFilledBorder(
                color = it.getColorResource(),
                outerRadii = floatArrayOf(8f, 8f, 0f, 0f, 0f, 0f, 8f, 8f)
            )
        }
    }

    /**
     * Takes a String, so it overloads rather than overrides View.setBackgroundColor, and it paints
     * the text view, not this layout.
     */
    private fun setBackgroundColor(color: String) {
        binding.originMsg.background = initFilledBorder(
            color = color.getColorResource(),
            outerRadii = floatArrayOf(0f, 0f, 8f, 8f, 8f, 8f, 0f, 0f)
        )
    }
}
