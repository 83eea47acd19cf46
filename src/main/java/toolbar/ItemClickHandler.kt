package toolbar

import android.view.View
import app.toolbar.ToolbarItemData

class ItemClickHandler(
    private val callback: ((ToolbarItemData) -> Unit)?,
    private val item: ToolbarItemData,
    private val mode: Int
) : (Any) -> Unit {

    // Mode 0 receives the item itself, any other mode receives the clicked view.
    override fun invoke(arg: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException when mode 0 gets anything but an item; the
                // callback still receives the bound item, not the argument.
                arg as ToolbarItemData
                callback?.invoke(item)
            }
            else -> {
                arg as View
                callback?.invoke(item)
            }
        }
    }
}
