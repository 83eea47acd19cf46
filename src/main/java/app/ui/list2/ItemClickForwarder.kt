/*
 * Turns a chip click into a callback that receives the stored index paired with the clicked item.
 */
package app.ui.list2

import chip.ChipItem

class ItemClickForwarder(
    val callback: ((Pair<Int, ChipItem>) -> Unit)?,
    val index: Int,
    val mode: Int,
) : (ChipItem) -> Unit {
    override fun invoke(item: ChipItem) {
        callback?.invoke(index to item)
    }
}
