package app.ui

import androidx.recyclerview.widget.ListUpdateCallback as ListChangeCallback
import androidx.recyclerview.widget.RecyclerView.Adapter as ItemAdapter

/**
 * RecyclerView's AdapterListUpdateCallback (list updates passed on as the adapter's range
 * notifications) that R8 merged into ClickHandler, split out as it stood there. No project file
 * builds it; RecyclerView makes its own.
 */
class AdapterListUpdateCallback : ListChangeCallback {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onInserted(position: Int, count: Int) {
        (target as ItemAdapter<*>).notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as ItemAdapter<*>).notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as ItemAdapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        (target as ItemAdapter<*>).notifyItemRangeChanged(positionStart, itemCount, payload)
    }
}
