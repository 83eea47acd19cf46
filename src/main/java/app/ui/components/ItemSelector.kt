/*
 * Kind 0 treats data as a list of tab models and returns the title at index value. Any other kind
 * maps data through the holder's mapper.
 */
package app.ui.components

import app.callback3.ListItemHolder
import app.ui.model3.TabUiModel

class ItemSelector(
    val data: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> ((data as List<*>)[value as Int] as TabUiModel).title
        else -> {
            val holder = value as ListItemHolder
            holder.mapper.map(data)
        }
    }
}
