package styleable

import kz.garroro.mobile.R

/**
 * The attributes the chat's flow layout reads, by index: 0 the direction (android:layoutDirection,
 * rtl stacks the rows from the bottom), 1 the space between items, 2 the space between rows.
 * Kept in ascending id order, as obtainStyledAttributes needs.
 */
object FlowLayoutAttrs {

    @JvmField
    val attrs: IntArray = intArrayOf(android.R.attr.layoutDirection, R.attr.itemSpacing, R.attr.lineSpacing)
}
