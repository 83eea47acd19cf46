/*
 * Wraps a RecyclerView in a pull-to-refresh layout with a load-more progress row, and lets the
 * owner switch on refresh and paging callbacks after construction. Refresh stays off until
 * allowRefresh or setAllowRefresh turns it on. Paging starts only when allowLoadMore installs an
 * EndlessScrollListener that shares this view's layout manager, whose reverse flag comes from
 * isReverse. Adapters from the sticky headers library also get a header decoration.
 */
package kz.garroro.mobile.view.layouts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.CommonSwipeRecyclerBinding
import kz.garroro.mobile.view.BindingRecyclerAdapter

/**
 * View содержит RecyclerView и ProgressBar, которые
 * могут быть видны по условиям
 * 1) Разрешить RefreshLayout
 * 2) Разрешить загрузку страниц при скроллинге
 * */
class SwipeRecycler @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isReverse: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: CommonSwipeRecyclerBinding =
        CommonSwipeRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * isReverse is fixed here at construction; the scroll listener reads it once to choose its
     * direction.
     */
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, isReverse)
    private var scrollListener: EndlessScrollListener? = null

    init {
        binding.swipeLayout.run {
            isEnabled = false
            setColorSchemeResources(R.color.garroro_red)
        }
        binding.recyclerView.run {
            this.layoutManager = this@SwipeRecycler.layoutManager
            // Stops touches being split between child rows, so a second finger cannot act on
            // another item.
            setMotionEventSplittingEnabled(false)
        }
    }

    fun getRecyclerView() = binding.recyclerView

    fun setAdapter(adapter: BindingRecyclerAdapter) {
        binding.recyclerView.adapter = adapter
        if (adapter is StickyRecyclerHeadersAdapter<*>) {
            val decor = StickyRecyclerHeadersDecoration(adapter)
            binding.recyclerView.addItemDecoration(decor)
            // The decoration caches header views; this observer redraws them after a full
            // notifyDataSetChanged, but not after range notifications.
            adapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    decor.invalidateHeaders()
                }
            })
        }
    }

    /** The list's adapter, also one that is no BindingRecyclerAdapter (the newer payments history totals). */
    var adapter: RecyclerView.Adapter<*>?
        get() = binding.recyclerView.adapter
        set(value) {
            // BindingRecyclerAdapter values go through setAdapter so they keep the sticky header
            // setup; other adapters are set directly with no decoration.
            if (value is BindingRecyclerAdapter) setAdapter(value) else binding.recyclerView.adapter = value
        }

    fun setAllowRefresh(value: Boolean) { binding.swipeLayout.isEnabled = value }

    fun isAllowRefresh() = binding.swipeLayout.isEnabled

    fun setRefreshing(value: Boolean) { binding.swipeLayout.isRefreshing = value }

    fun isRefreshing() = binding.swipeLayout.isRefreshing

    fun allowRefresh(callback: () -> Unit) {
        binding.swipeLayout.run {
            isEnabled = true
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Jumps to position 0 before invoking the owner's callback.
                    layoutManager.scrollToPosition(0)
                    callback.invoke()
                }
            })
        }
    }

    fun allowLoadMore(loadThreshold: Int, callback: () -> Unit) {
        scrollListener = EndlessScrollListener(layoutManager, loadThreshold, callback)
        binding.recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * The loading state is read from the progress row's visibility, so it reflects only what
     * setLoadingMore last set.
     */
    fun isLoadingMore() = binding.progressBarLayout.visibility == View.VISIBLE

    fun setLoadingMore(value: Boolean) {
        binding.progressBarLayout.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setBackgroundColor(drawable: Drawable?) {
        // A null drawable leaves the current background; a drawable goes on the recycler, not on
        // this frame.
        drawable?.let {
            binding.recyclerView.background = it
        }
    }
}
