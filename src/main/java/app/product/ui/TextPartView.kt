/*
 * A text part with BasePartView's extra view hidden. bindStyle gives the text wrap-content size,
 * 12 by 8 dp padding, a colour and a size that defaults to 16. It also adds a rounded background
 * when the text style has a background colour.
 */
package app.product.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.model.OriginMessageStyle
import app.model.BlockStyle
import app.ui.dialog.dp

class TextPartView(context: Context) :
    BasePartView(context) {
  val cornerRadius = 10

  init {
    binding.view.visibility = View.GONE
  }

  private fun setBackgroundColor(colorStr: String) {
    val radius = cornerRadius.dp().toFloat()
    // The first radius pair is 0, and the other three pairs use 10 dp.
    binding.textView.background =
        BasePartView.createRoundedBackground(
            com.bumptech.glide.parseColorOrDefault(colorStr),
            floatArrayOf(0f, 0f, radius, radius, radius, radius, radius, radius)
        )
  }

  override fun bindStyle(textStyle: OriginMessageStyle?, blockStyle: BlockStyle) {
    val layoutParams = LinearLayout.LayoutParams(-2, -2)
    binding.textView.layoutParams = layoutParams
    binding.textView.setPadding(
        12.dp(), 8.dp(), 12.dp(), 8.dp()
    )

    // The text style's colour takes precedence over the block's. A parsed value of 0 leaves the
    // current colour in place.
    com.bumptech.glide.parseColorOrDefault(textStyle?.fgColor ?: blockStyle.fgColor)
        .takeIf { it != 0 }
        ?.let {
          binding.textView.setTextColor(it)
        }
    binding.textView.textSize = (textStyle?.size?.toFloat() ?: 16f)

    textStyle?.bgColor?.let {
      setBackgroundColor(it)
    }
  }
}
