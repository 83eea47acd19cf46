/*
 * Applies a font weight to the text when its XML sets a textAppearance. The weight is read from
 * that appearance and written as a font variation setting.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import resources.InputSumStyleable

open class DsTextView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

  init {
    // Any exception while reading attributes is caught, so construction still completes.
    try {
      attrs?.let {
        val a =
            this.context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.textAppearance),
                defStyleAttr,
                0
            )
        // -1 marks that no textAppearance was given.
        val textAppearance = a.getResourceId(0, -1)
        if (textAppearance != -1) {
          applyFontWeight(textAppearance)
        }
        a.recycle()
      }
    } catch (e: Exception) {
      e.message
    }
  }

  // Reads index 0 of the DsTextView styleable from the appearance, defaulting to 400. It sets that
  // as the wght axis, so 600 becomes "wght" 600.
  fun applyFontWeight(textAppearance: Int) {
    with(context.obtainStyledAttributes(textAppearance, InputSumStyleable.DsTextView)) {
      val fontWeight = getInt(0, 400)
      this@DsTextView.fontVariationSettings = "\"wght\" $fontWeight"
      recycle()
    }
  }
}
