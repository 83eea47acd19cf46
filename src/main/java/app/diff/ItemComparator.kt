package app.diff

import app.holder3.Item

/**
 * List diffing of bound entries ([Item]): two entries stand for the same row when they are bound
 * to the same kind of row ([Item.getCount], the row's layout) under the same label (the entry's
 * own id where it has one).
 */
object ItemComparator {

    @JvmStatic
    fun isSameItem(first: Item, second: Item): Boolean =
        first.count == second.count && first.label == second.label
}
