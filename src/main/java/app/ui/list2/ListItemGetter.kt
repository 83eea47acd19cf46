/*
 * Every mode takes an index, reads that element of items and returns null. An index out of range
 * throws IndexOutOfBoundsException. The four mode branches behave identically.
 */
package app.ui.list2

import kotlin.jvm.internal.Lambda

class ListItemGetter(val items: List<*>, val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        when (this.mode) {
            0 -> {
                this.items.get((index as Number).toInt())
                return null
            }
            1 -> {
                this.items.get((index as Number).toInt())
                return null
            }
            2 -> {
                this.items.get((index as Number).toInt())
                return null
            }
            else -> {
                this.items.get((index as Number).toInt())
                return null
            }
        }
    }
}
