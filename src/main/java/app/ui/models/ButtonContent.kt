/*
 * Parcelable right-side content that holds a button's text and prints as Button(text=...).
 */
package app.ui.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class ButtonContent(
    val text: String
) : RightContent() {
    override fun toString(): String = "Button(text=$text)"
}
