/*
 * A search-results section made of a title, an optional action label and a vertical list fed by
 * SearchResultsAdapter. setSectionData fills all three; clicks on the action label go through
 * onStateChanged to the listener set by setOnSectionItemSelectedListener, and findItemAt maps a y
 * position to the item whose row is visible there.
 */
package kz.garroro.mobile.feature_global_search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.executors.ViewVisibility as UiHelpers

import app.config3.SearchItem

import app.search.chips.DataLoadListener
import app.search.chips.StateListener
import app.search.chips.UpdateListener

import app.globalsearch.view.SectionView

import search.SectionSearchQuery

import app.parcel.factory.SearchResultsAdapter

class SearchAllSectionWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), StateListener, SectionView {

    private val root = inflate(context, R.layout.widget_search_all_section, this)

    private val recyclerView: RecyclerView = root.findViewById(R.id.searchAllSectionRecyclerView)
    private val actionText: TextView = root.findViewById(R.id.searchAllActionTextView)

    val sectionTitle: TextView = root.findViewById(R.id.searchAllSectionTitleTextView)
    private val adapter: SearchResultsAdapter = SearchResultsAdapter(this)

    /**
     * Null until a listener is set; state changes raised before that are dropped.
     */
    internal var itemListener: StateListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun setVisibility(isVisible: Boolean) {}

    override fun onStateChanged(item: SearchItem) {
        itemListener?.onStateChanged(item)
    }

    /**
     * Only positions the layout manager has laid out return a view, and the last one that passes
     * the visibility check at y wins. When none passes, index stays 0 and the first item is
     * returned.
     */
    override fun findItemAt(y: Int): SearchItem? {
        val searchItems = adapter.items as List<*>
        var index = 0

        for (i in 0 until searchItems.size) {
            val childView = (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(i)
            if (childView != null) {
                if (UiHelpers.isViewVisibleEnough(childView, y)) {
                    index = i
                }
            }
        }
        return if (index >= 0) searchItems[index] as SearchItem else null
    }

    override fun setActionLabel(listener: View.OnClickListener, actionLabel: String?) {
    }

    override fun setSectionData(data: SectionSearchQuery?) {
        // A null section leaves the view unchanged.
        data?.let {
            val searchSection = it.section
            // Update Adapter
            adapter.apply {
                // notifyDataSetChanged rebinds every row, since the whole item list and search
                // text are replaced at once.
                items = searchSection.searchItems
                extra = it.searchText
                notifyDataSetChanged()
            }
            // Update View
            sectionTitle.text = searchSection.name
            searchSection.subtitle?.let { title ->
                actionText.isVisible = true
                actionText.text = title
                // Routed through onStateChanged, so the click reaches the same listener as item
                // selections.
                actionText.setOnClickListener {
                    onStateChanged(
                        ActivateSearch(searchSection.primaryAction, title)
                    )
                }
            }
        }
    }

    override fun setOnSectionItemSelectedListener(stateListener: StateListener) {
        itemListener = stateListener
    }

    override fun setSuggestData(data: SectionSearchQuery?) = Unit

    override fun setCompletionData(data: SectionSearchQuery?) = Unit

    override fun setOnSectionSuggestSelectedListener(listener: UpdateListener) = Unit

    override fun setOnSectionCompletionSelectedListener(listener: DataLoadListener) = Unit
}
