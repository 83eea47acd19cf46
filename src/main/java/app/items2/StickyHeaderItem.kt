/*
 * Parcelable list row holding an optional header title, printed as StickyHeader(title=...).
 */
package app.items2

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class StickyHeaderItem(val title: String?) : ArrestedListener() {
    override fun toString(): String = "StickyHeader(title=$title)"
}
