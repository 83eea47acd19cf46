package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * Item list whose rows are grouped under sticky headers: [headerId] gives a row's group (rows with
 * the same id share one header), [createHeader] makes the header view and [bindHeader] fills it from
 * the group's first row. A position with no item has no header (-1).
 */
class HeaderAdapter<T, VH : RecyclerView.ViewHolder>(
    private val createHeader: (ViewGroup) -> VH,
    private val bindHeader: (T, VH) -> Unit,
    private val headerId: (T) -> Long
) : ItemListAdapter(), StickyRecyclerHeadersAdapter<VH> {

    @Suppress("UNCHECKED_CAST")
    private fun itemAt(position: Int): T? = (items.getOrNull(position) as AdapterItem?)?.item as T?

    override fun getHeaderId(position: Int): Long = itemAt(position)?.let(headerId) ?: -1L

    override fun onCreateHeaderViewHolder(parent: ViewGroup): VH = createHeader(parent)

    override fun onBindHeaderViewHolder(holder: VH, position: Int) {
        itemAt(position)?.let { bindHeader(it, holder) }
    }

    /** Calls [listener] each time the whole list changes, so cached headers can be dropped. */
    fun setListener(listener: () -> Unit) {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                listener()
            }
        })
    }
}
