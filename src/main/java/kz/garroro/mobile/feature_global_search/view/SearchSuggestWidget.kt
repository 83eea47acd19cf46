/*
 * Shows completion chips in a SearchChipsGroup above a vertical list of suggestions, with a
 * section title and an optional action label. The widget passes itself to the SearchResultsAdapter
 * as its UpdateListener, so a suggestion's onUpdate goes to suggestSelectedListener. A chip tap
 * calls onDataLoaded, which goes to completionSelectedListener. Completions and suggestions arrive
 * through separate calls, setCompletionData and setSuggestData, and each of them can set the
 * title. The section-item hooks do nothing, and findItemAt always returns null.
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
import app.config3.ActionLink
import app.config3.SearchItem
import app.config3.SearchRequest
import search.SectionSearchQuery
import app.parcel.factory.SearchResultsAdapter

class SearchSuggestWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), SectionView, UpdateListener, DataLoadListener {

    /**
     * The layout is attached to this widget, so the views below are looked up among its children.
     */
    private val rootView = inflate(context, R.layout.search_suggestion_widget, this)
    private val chipsGroup = rootView.findViewById<SearchChipsGroup>(R.id.suggest_scg_chips)
    private val suggestRecycler = rootView.findViewById<RecyclerView>(R.id.suggest_rv_list)
    private val titleView = rootView.findViewById<TextView>(R.id.tv_section_name)
    private val actionView = rootView.findViewById<TextView>(R.id.tv_section_action)
    private val adapter = SearchResultsAdapter(this)
    /**
     * Both listeners are null until set, and until then their events are ignored.
     */
    private var suggestSelectedListener: UpdateListener? = null
    private var completionSelectedListener: DataLoadListener? = null

    /** The suggestions' adapter, as the result screen reads the shown suggestions from it. */
    val suggestAdapter: SearchResultsAdapter get() = adapter

    /** The suggestions' list, as the result screen reads its layout manager. */
    val recyclerView: RecyclerView get() = suggestRecycler

    /** The completion listener, as the chip tap (app.ui.ClickHandler's onDataLoaded) reads it. */
    val listener: DataLoadListener? get() = completionSelectedListener

    init {
        suggestRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        suggestRecycler.adapter = adapter
        // A chip tap goes through onDataLoaded, so it reaches
        // completionSelectedListener set at that moment, even if the listener was set after
        // construction.
        chipsGroup.setOnClickListener(this::onDataLoaded)
    }

    /**
     * No item is ever reported for this section, whatever the position.
     */
    override fun findItemAt(position: Int): SearchItem? {
        return null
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
     * Item selection is not used here, since suggestion taps come through onUpdate instead.
     */
    override fun setOnSectionItemSelectedListener(listener: StateListener) {
        /* no op */
    }

    /**
     * Forwards a suggestion tap; while no listener is set, the tap is dropped.
     */
    override fun onUpdate(data: ActionLink) {
        suggestSelectedListener?.onUpdate(data)
    }

    override fun onDataLoaded(data: SearchRequest) {
        completionSelectedListener?.onDataLoaded(data)
    }

    /**
     * Null input changes nothing. An empty completion list hides the chip group and leaves the
     * title as it was. Otherwise the chips receive the completions and the title takes the section
     * name.
     */
    override fun setCompletionData(sectionData: SectionSearchQuery?) {
        sectionData?.let {
            val section = it.section
            val sectionCompletions = section.completions
            if (sectionCompletions.isEmpty()) {
                chipsGroup.visibility = View.GONE
            } else {
                // The completions are handed to the chip group as a list of SearchRequest, since
                // the chips report SearchRequest values through onDataLoaded.
                chipsGroup.setData(sectionCompletions as List<SearchRequest>)
                titleView.text = section.name
            }
        }
    }

    /**
     * Plain section data does not apply to this widget.
     */
    override fun setSectionData(sectionData: SectionSearchQuery?) {
        /* no op */
    }

    /**
     * Only the title is shown or hidden; the chips and the list keep their current visibility.
     */
    override fun setVisibility(isVisible: Boolean) {
        titleView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setOnSectionSuggestSelectedListener(listener: UpdateListener) {
        suggestSelectedListener = listener
    }

    override fun setOnSectionCompletionSelectedListener(listener: DataLoadListener) {
        completionSelectedListener = listener
    }

    /**
     * Null input leaves the list as it is. Otherwise the suggestions replace the rows, the search
     * text goes to the adapter as extra data, the list is fully redrawn and the title takes the
     * section name.
     */
    override fun setSuggestData(sectionData: SectionSearchQuery?) {
        sectionData?.let {
            val section = it.section
            val sectionSuggests = section.suggests
            adapter.items = sectionSuggests
            adapter.extra = it.searchText
            adapter.notifyDataSetChanged()
            titleView.text = section.name
        }
    }

    /**
     * The callback is passed straight to the chip group, which decides when to report the requests
     * whose chips are fully visible.
     */
    fun setFullyVisibleChipsListener(listener: (List<SearchRequest>) -> Unit) {
        chipsGroup.setFullyVisibleItemListener(listener)
    }

}
