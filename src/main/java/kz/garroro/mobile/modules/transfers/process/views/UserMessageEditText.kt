/*
 * Maps the layout attributes hint, mask, startIcon and endIcon onto MaskedEditTextInputLayout for
 * data binding, with one adapter for each attribute.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.graphics.drawable.Drawable
import androidx.databinding.BindingAdapter

@BindingAdapter("hint")
fun MaskedEditTextInputLayout.setHintText(hint: String) {
    setHintText(hint)
}

@BindingAdapter("mask")
fun MaskedEditTextInputLayout.setTextMask(mask: String) {
    setTextMask(mask)
}

@BindingAdapter("startIcon")
fun MaskedEditTextInputLayout.setStartIcon(drawable: Drawable) {
    setStartIcon(drawable)
}

@BindingAdapter("endIcon")
fun MaskedEditTextInputLayout.setEndIcon(drawable: Drawable) {
    setEndIcon(drawable)
}
