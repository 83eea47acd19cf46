/*
 * Wraps a swipe-to-refresh list and three containers, inflated from refresh_list, in one frame
 * view. setLoading picks which container or the refresh spinner shows from a DataType. setData,
 * setError and showEmpty first hide all of them, then replace the adapter's whole item list.
 * setAdapter has to be called before those, as they change no rows while adapter is null.
 * enableRefresh turns on the pull gesture, which init leaves off.
 */
package kz.garroro.mobile.payments.common.view.recyclerview

import app.ui.adapter.AdapterItem
import app.ui.adapter.ItemListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.RefreshListBinding
import app.ui.adapter.HeaderAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import app.payment.model.DataType

class PaymentsSwipeRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: RefreshListBinding
    val layoutManager: LinearLayoutManager
    internal var adapter: ItemListAdapter? = null
    val recyclerView: RecyclerView

    init {
        // Attaching to this frame makes the inflated layout its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.refresh_list, this@PaymentsSwipeRecycler, true)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.refreshLayout.setColorSchemeResources(R.color.Global_Blue)
        recyclerView = binding.recyclerView.apply {
            layoutManager = this@PaymentsSwipeRecycler.layoutManager
            // Turning off splitting sends each touch sequence to a single row, so two fingers
            // cannot act on two rows at once.
            setMotionEventSplittingEnabled(false)
        }
        binding.refreshLayout.apply {
            isEnabled = false
            isRefreshing = false
        }
    }

    fun setLoading(type: DataType) {
        binding.apply {
            // No state shows firstContainer. For example, DataType.GONE hides every container and
            // stops the spinner, and only showEmpty turns firstContainer back on.
            firstContainer.isVisible = false
            thirdContainer.isVisible = type == DataType.LOADING
            secondContainer.isVisible = type === DataType.LOADING_MORE
            refreshLayout.isRefreshing = type === DataType.REFRESHING
        }
    }

    fun setData(items: List<AdapterItem>) {
        setLoading(DataType.GONE)
        adapter?.let {
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    /**
     * Error rows go into the same adapter and replace the data.
     */
    fun setError(data: List<AdapterItem>) {
        setLoading(DataType.GONE)
        adapter?.let {
            it.items = data
            it.notifyDataSetChanged()
        }
    }

    fun showEmpty() {
        setLoading(DataType.GONE)
        adapter?.let {
            it.items = emptyList<AdapterItem>()
            it.notifyDataSetChanged()
        }
        // This must follow setLoading, which would hide it again.
        binding.firstContainer.isVisible = true
    }

    fun setAdapter(adapter: ItemListAdapter) {
        this.adapter = adapter
        binding.recyclerView.adapter = adapter
        if (adapter is HeaderAdapter<*, *>) {
            val headerDecoration = StickyRecyclerHeadersDecoration(adapter)
            binding.recyclerView.addItemDecoration(headerDecoration)
            // Cached sticky headers are invalidated whenever the header adapter reports a change.
            adapter.setListener { headerDecoration.invalidateHeaders() }
        }
    }

    /** The full-list loader, as a search shows it while its first page loads. */
    fun showLoader() = setLoading(DataType.LOADING)

    /** Shows [dataViews], or else [errorViews] (the error rows), in place of the list. */
    fun updateList(dataViews: List<AdapterItem>? = null, errorViews: List<AdapterItem>? = null) {
        // With both lists null the list is cleared without showing firstContainer, unlike
        // showEmpty.
        if (dataViews != null) setData(dataViews) else setError(errorViews ?: emptyList())
    }

    fun enableRefresh(callback: () -> Unit) {
        binding.refreshLayout.apply {
            isEnabled = true
            // The spinner keeps turning until a later setLoading, setData, setError or showEmpty
            // clears isRefreshing.
            setOnRefreshListener { callback() }
        }
    }
}
