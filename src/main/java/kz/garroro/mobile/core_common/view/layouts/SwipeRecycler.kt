/*
 * Puts a vertical list inside a pull-to-refresh layout, with a progress block below it for loading
 * the next page. Pull-to-refresh stays off until a refresh callback is set or setAllowRefresh
 * enables it. Screens feed list state in one of two ways: as a ListState through data, or through
 * setRefreshing and setLoadingMore directly. An adapter that is also a ListStateAdapter gets a
 * ListStateHolder decoration, which the adapter's change listener keeps updated.
 */
package kz.garroro.mobile.core_common.view.layouts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.AttributeIds
import actions.model.ListState
import actions.model.Loading
import actions.model.LoadingMore
import app.list.PairListAdapter
import app.list.state.ListStateAdapter
import app.list.state.ListStateHolder
import app.ui.list.EndlessScrollListener
import kz.garroro.mobile.core_common.R
import kz.garroro.mobile.databinding.CommonSwipeRecyclerBinding

class SwipeRecycler(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet, 0) {

    private val binding: CommonSwipeRecyclerBinding = CommonSwipeRecyclerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The third LinearLayoutManager argument is reverseLayout. It is read from attribute index 0
     * of AttributeIds.SwipeRecycler and is false when no attributes are given or the attribute is
     * absent.
     */
    private val layoutManager =
        LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            if (attributeSet != null) {
                val attributes = context.obtainStyledAttributes(
                    attributeSet,
                    AttributeIds.SwipeRecycler
                )
                try {
                    attributes.getBoolean(0, false)
                } finally {
                    // The recycle call sits in finally, so the TypedArray is returned even if
                    // reading the boolean throws.
                    attributes.recycle()
                }
            } else {
                false
            }
        )

    init {
        binding.swipeLayout.apply {
            // The swipe gesture starts disabled, so a screen that never calls setRefreshCallback
            // or setAllowRefresh(true) shows no pull-to-refresh.
            isEnabled = false
            setColorSchemeResources(R.color.fg_alert)
        }

        binding.recyclerView.apply {
            layoutManager = this@SwipeRecycler.layoutManager
            // With splitting off, a second finger cannot start a separate touch on another child
            // while the first is down.
            setMotionEventSplittingEnabled(false)
        }
    }

    /**
     * Each call adds one more EndlessScrollListener and removes none, so calling it twice makes
     * both callbacks fire. The listener shares this view's layout manager.
     */
    fun setLoadMoreListener(visibleThreshold: Int, callback: () -> Unit) {
        binding.recyclerView.addOnScrollListener(
            EndlessScrollListener(
                layoutManager,
                visibleThreshold,
                callback,
                null
            )
        )
    }

    /**
     * Setting a callback also enables the swipe, so no separate setAllowRefresh(true) is needed.
     */
    fun setRefreshCallback(callback: () -> Unit) {
        binding.swipeLayout.apply {
            isEnabled = true
            setOnRefreshListener { callback() }
        }
    }

    fun getRecyclerView(): RecyclerView = binding.recyclerView

    /** The list itself, in the property form most screens read it by ([getRecyclerView]). */
    val recyclerView: RecyclerView
        /**
         * The JvmName keeps this getter from compiling to the same JVM signature as the
         * getRecyclerView() function.
         */
        @JvmName("getRecyclerViewProperty") get() = binding.recyclerView

    /** The list's adapter, in the property form the screens set it by; setting goes through [setAdapter]. */
    var adapter: PairListAdapter?
        @JvmName("getAdapterProperty") get() = binding.recyclerView.adapter as? PairListAdapter
        @JvmName("setAdapterProperty") set(value) {
            // Null bypasses setAdapter, because setAdapter only takes a non-null adapter. Any
            // decoration already added stays on the list.
            if (value != null) setAdapter(value) else binding.recyclerView.adapter = null
        }

    fun setAdapter(adapter: PairListAdapter) {
        binding.recyclerView.adapter = adapter

        if (adapter is ListStateAdapter<*>) {
            val holder = ListStateHolder(adapter)
            binding.recyclerView.addItemDecoration(holder)
            // Each state change the adapter reports goes to the decoration, so the decoration
            // draws from the adapter's latest state.
            adapter.setChangeListener {
                holder.updateState(it)
            }
        }
    }

    /** [setRefreshCallback] for the newer history list's refresh step. */
    fun setOnRefreshListener(callback: () -> Any?) {
        // The callback's return value is dropped so it fits the Unit-returning setRefreshCallback.
        setRefreshCallback { callback() }
    }

    /** [setLoadMoreListener] for the newer history list's next-page step. */
    fun setOnLoadMoreListener(visibleThreshold: Int, callback: () -> Any?) {
        setLoadMoreListener(visibleThreshold) { callback() }
    }

    /**
     * The list's state, as the older group screen sets it on each change: the pull-to-refresh
     * spinner only while items are shown and reloading, the bottom progress while the next page
     * loads.
     */
    var data: ListState<*>? = null
        set(value) {
            field = value
            // Loading with 3 items turns the spinner on and hides the bottom progress. Loading
            // with no items turns the spinner off. LoadingMore shows the bottom progress with the
            // spinner off. Null or any other state clears both.
            setRefreshing(value is Loading<*> && value.items.isNotEmpty())
            setLoadingMore(value is LoadingMore<*>)
        }

    fun setAllowRefresh(allow: Boolean) {
        binding.swipeLayout.isEnabled = allow
    }

    fun setBackgroundColor(drawable: Drawable?) {
        // A null drawable leaves the list's current background unchanged.
        drawable?.let {
            binding.recyclerView.background = drawable
        }
    }

    fun setLoadingMore(loading: Boolean) {
        binding.progressBarLayout.isVisible = loading
    }

    fun setRefreshing(refreshing: Boolean) {
        binding.swipeLayout.isRefreshing = refreshing
    }
}
