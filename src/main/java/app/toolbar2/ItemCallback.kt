/*
 * Forwards each toolbar item to the optional callback, and does nothing when that callback is
 * null.
 */
package app.toolbar2

import app.toolbar.ToolbarItemData

class ItemCallback(val id: Int, val callback: ((ToolbarItemData) -> Unit)?) : Function1<ToolbarItemData, Unit> {
  override fun invoke(item: ToolbarItemData) {
    callback?.invoke(item)
  }
}
