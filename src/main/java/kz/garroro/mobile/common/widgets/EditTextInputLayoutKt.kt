/*
 * Lets data binding layouts set the hint through a hint attribute.
 */
@file:JvmName("EditTextInputLayoutKt")

package kz.garroro.mobile.common.widgets

import androidx.databinding.BindingAdapter

@BindingAdapter("hint")
fun EditTextInputLayout.setHintText(hint: String) {
    this.setHintText(hint)
}
