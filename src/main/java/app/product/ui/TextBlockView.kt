package app.product.ui

import android.content.Context
import android.view.View
import app.model.BlockStyle
import app.model.OriginMessageStyle

/**
 * A quoted message shown as plain text (the TEXT_ONLY reply style of GA/BlockBubbleView): the text
 * in the style's or the block's colour and size, with no quote bar or background.
 */
class TextBlockView(context: Context) : BasePartView(context) {

    init {
        binding.view.visibility = View.GONE
    }

    override fun bindStyle(origin: OriginMessageStyle?, blockStyle: BlockStyle) {
        // A parsed colour of 0 is treated as absent, and the text keeps its current colour.
        com.bumptech.glide.parseColorOrDefault(origin?.fgColor ?: blockStyle.fgColor)
            .takeIf { it != 0 }
            ?.let { binding.textView.setTextColor(it) }
        origin?.size?.let { binding.textView.textSize = it.toFloat() }
    }
}
