package searchresults

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.transfer8.HistorySearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

/**
 * The transfer history search results (TransfersHistorySearchFragment's list): one design-system cell per
 * found transfer with its recipient, category and note, and its amount (and the foreign amount under it).
 * A tap hands the transfer to [listener] in [scope], the screen's view scope.
 */
class TransfersHistorySearchAdapter(
    private val scope: CoroutineScope,
    private val listener: TransfersResultListener,
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    /** Set by the search screen; the rows are the same in and out of search. */
    var isSearchMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = DsCellDefault(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as? HistorySearchItem ?: return
        val cell = holder.itemView as DsCellDefault
        cell.setMainText(item.targetTitle)
        cell.setSubtitleText(listOfNotNull(item.categoryTitle, item.note).joinToString(" · "))
        cell.setEndText(listOfNotNull(item.transferAmount, item.transferCurrency?.code).joinToString(" "))
        cell.setEndCaptionText(item.foreignAmount?.let { listOfNotNull(it, item.foreignAmountCurrency?.code).joinToString(" ") })
        cell.setOnClickListener { scope.launch { listener.onResultClick(item) } }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
