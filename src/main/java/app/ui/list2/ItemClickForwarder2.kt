/*
 * Adapts a two-argument click callback by mode. Modes 0 and 1 forward a ChipSuggest and its Int
 * index as they arrive. Other modes forward a key together with the result of
 * Strings.parcelableResult.
 */
package app.ui.list2

import android.os.Bundle
import chip.ChipSuggest
import helpers.Strings

class ItemClickForwarder2(val callback: Function2<Any?, Any?, Any?>?, val mode: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.mode) {
            0, 1 -> {
                val item = p1 as ChipSuggest
                val index = p2 as Int
                callback?.invoke(item, index)
                return Unit
            }

            else -> {
                val key = p1 as String?
                val result = Strings.parcelableResult(key, "key", p2 as Bundle?, "bundle", "result")
                // Nothing is forwarded when there is no result. Otherwise callback must be
                // non-null, or the !! throws.
                if (result != null) {
                    callback!!.invoke(key, result)
                }
                return Unit
            }
        }
    }
}
