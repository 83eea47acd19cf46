/*
 * Shows one section of search results: a title, an optional action label and a vertical list
 * backed by a SearchResultsAdapter. The widget passes itself to the adapter as its StateListener
 * and forwards each onStateChanged to sectionItemSelectedListener. As a SectionView it takes
 * section data through setSectionData and ignores the completion and suggestion hooks, which only
 * SearchSuggestWidget uses. findItemAt looks only at rows that currently have a laid-out view.
 */
package kz.garroro.mobile.feature_global_search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.view.SectionView
import kz.garroro.mobile.feature_global_search.R
import app.search.chips.DataLoadListener
import app.search.chips.StateListener
import app.search.chips.UpdateListener
import app.config3.SearchItem
import search.SectionSearchQuery
import app.parcel.factory.SearchResultsAdapter
import app.executors.ViewVisibility

class SearchSectionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), SectionView, StateListener {

    private val rootView = View.inflate(context, R.layout.search_section_widget, this)
    private val itemsRecycler = rootView.findViewById<RecyclerView>(R.id.section_rv_list)
    private val titleView = rootView.findViewById<TextView>(R.id.tv_section_name)
    private val actionView = rootView.findViewById<TextView>(R.id.tv_section_action)
    private val adapter = SearchResultsAdapter(this)
    private var sectionItemSelectedListener: StateListener? = null

    init {
        itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemsRecycler.adapter = adapter
    }

    // Returns the last item whose view passes the visibility check, or the first item if none does.
    override fun findItemAt(position: Int): SearchItem? {
        // Starts at 0, so when no row passes the check, index 0 is the result.
        var firstVisiblePosition = 0
        // Every adapter index is tried, but rows without a laid-out view give null on the next
        // lines and are skipped. For example, with rows 0 to 2 on screen and rows 1 and 2 passing,
        // the result is item 2.
        for (i in 0 until (adapter.items as List<*>).size) {
            val layoutManager = itemsRecycler.layoutManager
            if (layoutManager !is LinearLayoutManager) continue

            val itemView = layoutManager.findViewByPosition(i) ?: continue
            // The caller's position goes to the visibility check as its argument; it is not used
            // as a list index here.
            if (ViewVisibility.isViewVisibleEnough(itemView, position))
                firstVisiblePosition = i
        }

        // An empty list gives null instead of an out-of-range read.
        return if (firstVisiblePosition >= 0 && (adapter.items as List<*>).isNotEmpty())
            (adapter.items as List<*>)[firstVisiblePosition] as SearchItem
        else null
    }

    override fun onStateChanged(state: SearchItem) {
        sectionItemSelectedListener?.onStateChanged(state)
    }

    /**
     * Null input leaves the section untouched. The search text goes to the adapter as extra data
     * next to the items, and the list is fully redrawn.
     */
    override fun setSectionData(sectionData: SectionSearchQuery?) {
        sectionData?.let {
            val section = it.section
            val sectionItems = section.searchItems
            adapter.items = sectionItems
            adapter.extra = it.searchText
            adapter.notifyDataSetChanged()
            titleView.text = section.name
        }
    }

    /**
     * Only the title is shown or hidden; the list and action label keep their current visibility.
     */
    override fun setVisibility(isVisible: Boolean) {
        titleView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null or blank label hides the action, but the listener is attached either way.
     */
    override fun setActionLabel(listener: OnClickListener, actionLabel: String?) {
        actionView.visibility = if (actionLabel.isNullOrBlank()) View.GONE else View.VISIBLE
        actionView.text = actionLabel.orEmpty()
        actionView.setOnClickListener(listener)
    }

    /**
     * The listener is dropped, so setting it has no effect on this widget.
     */
    override fun setOnSectionCompletionSelectedListener(listener: DataLoadListener) {
        /* no op */
    }

    override fun setOnSectionItemSelectedListener(listener: StateListener) {
        sectionItemSelectedListener = listener
    }

    override fun setOnSectionSuggestSelectedListener(listener: UpdateListener) {
        /* no op */
    }

    override fun setCompletionData(data: SectionSearchQuery?) {
        /* no op */
    }

    override fun setSuggestData(data: SectionSearchQuery?) {
        /* no op */
    }

}
