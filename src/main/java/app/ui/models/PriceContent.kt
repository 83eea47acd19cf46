/*
 * Parcelable right-side content that carries a price text and prints as Price(text=...).
 */
package app.ui.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceContent(
    val text: String
) : RightContent() {
    override fun toString(): String = "Price(text=$text)"
}
