/*
 * Shows the quoted original message as wrap-content text with the marker hidden. Text color, size
 * and background come from the part style, falling back to the block style's foreground color and
 * 16.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.utils.getColorResource

class RoundedOriginMessageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : OriginMessage(context, attrs, defStyleAttr) {

  private val cornerRadius = 10

  init {
    binding.marker.visibility = View.GONE
  }

  /**
   * Each call replaces the earlier layout params and padding. A null style gives the block
   * foreground color and 16 sp text, and leaves the background unchanged.
   */
  override fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle) {
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    binding.originMsg.layoutParams = params
    binding.originMsg.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))

    val color = style?.fgColor ?: blockStyle.fgColor

    // A resolved color of 0 leaves the current text color in place.
    color.getColorResource().takeIf { it != 0 }?.let { binding.originMsg.setTextColor(it) }

    binding.originMsg.textSize = (style?.size ?: 16).toFloat()

    style?.bgColor?.let { setBackgroundColor(it) }
  }

  private fun setBackgroundColor(color: String) {
    // A 10 dp radius is converted to pixels for every rounded corner.
    val radius = dpToPx(cornerRadius).toFloat()

    // Top-left corner stays square, the others are rounded
    binding.originMsg.background = initFilledBorder(color.getColorResource(),
      floatArrayOf(
        0f, 0f, radius, radius,
        radius, radius, radius, radius
      )
    )
  }
}
