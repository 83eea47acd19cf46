package views

import androidx.core.widget.TextViewCompat
import kz.garroro.core.ui.design_system.core_components.DsTextView

/** Applies a design-system text appearance together with the variable-font weight it defines. */
fun DsTextView.setTextAppearanceDesignSystem(textAppearance: Int) {
    TextViewCompat.setTextAppearance(this, textAppearance)
    applyFontWeight(textAppearance)
}
