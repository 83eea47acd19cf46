/*
 * Runs a per-mode callback over a list. Modes 0, 2 and 5 take an index, read that element and
 * return null. The other modes receive a DrawScope and place every item of the list, cast to
 * DrawItem, at offset 0,0. These modes differ only in the placement call: place, placeRelative or
 * placeWithLayer.
 */
package app.ui.list2

import androidx.compose.ui.layout.Placeable as DrawItem
import androidx.compose.ui.layout.Placeable.PlacementScope as DrawScope
import kotlin.jvm.internal.Lambda

class ItemListAction(val mode: Int, val items: ArrayList<*>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.mode) {
            0 -> {
                // An index outside the list throws IndexOutOfBoundsException, and the element read
                // is not returned.
                this.items.get((p1 as Number).toInt())
                return null
            }
            1 -> {
                val drawScope = p1 as DrawScope
                val lastIndex = items.lastIndex
                // lastIndex is -1 for an empty list, so this guard skips the loop that would
                // otherwise read index 0.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        with(drawScope) { (items[i] as DrawItem).place(0, 0) }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
            2 -> {
                this.items.get((p1 as Number).toInt())
                return null
            }
            3 -> {
                val drawScope = p1 as DrawScope
                val size = items.size
                for (i in 0 until size) {
                    // Unlike place, placeRelative mirrors the x offset under a right-to-left
                    // layout direction.
                    with(drawScope) { (items[i] as DrawItem).placeRelative(0, 0) }
                }
                return Unit
            }
            4 -> {
                val drawScope = p1 as DrawScope
                val size = items.size
                for (i in 0 until size) {
                    // placeWithLayer places the item on its own graphics layer.
                    with(drawScope) { (items[i] as DrawItem).placeWithLayer(0, 0) }
                }
                return Unit
            }
            5 -> {
                this.items.get((p1 as Number).toInt())
                return null
            }
            6 -> {
                val drawScope = p1 as DrawScope
                val size = items.size
                for (i in 0 until size) {
                    with(drawScope) { (items[i] as DrawItem).place(0, 0) }
                }
                return Unit
            }
            else -> {
                val drawScope = p1 as DrawScope
                val size = items.size
                for (i in 0 until size) {
                    with(drawScope) { (items[i] as DrawItem).placeRelative(0, 0) }
                }
                return Unit
            }
        }
    }
}
