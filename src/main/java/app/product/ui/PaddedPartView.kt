/*
 * Applies a separator style: 16 dp side padding, top and bottom padding in dp from the style (0
 * when absent), and an optional background colour.
 */
package app.product.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.Separator2
import app.ui.dialog.dp
import kz.garroro.mobile.utils.getColorResource

class PaddedPartView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Must be assigned before setData receives a style whose colour resolves to a non-zero value.
   */
  lateinit var backgroundView: View

  fun setData(partData: Separator2) {
    with(partData.style) {
      val top = top ?: 0
      val bottom = bottom ?: 0
      setPadding(16.dp(), top.dp(), 16.dp(), bottom.dp())

      bgColor
          ?.let { it.getColorResource() }
          ?.takeIf { it != 0 }
          ?.let {
            backgroundView.setBackgroundColor(it)
          }
    }
  }
}
