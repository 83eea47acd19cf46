/*
 * Pairs each clicked chip with a fixed index and forwards the pair to an optional callback.
 */
package app.ui.list2

import chip.ChipItem

class IndexedItemClick(val index: Int, val callback: Function1<Pair<Int, ChipItem>, Unit>?) : Function1<ChipItem, Unit> {

    override fun invoke(item: ChipItem) {
        callback?.invoke(Pair(index, item))
    }
}
