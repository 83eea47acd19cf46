/*
 * Holds the global search screen state as MutableStateFlows created through FlowFactory. They are
 * a search State, a selected-section pair, a results mode, search analytics info, a tab count, a
 * click type and an all-selected flag. Most of them have a read-only StateFlow view beside them.
 * The getters below expose either the mutable flow, for writers, or the view, for observers.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import searchmode.SearchResultsState;

import app.config3.LoadState;
import app.config3.State;
import app.config3.SearchResults;

import app.input.FlowFactory;
import app.searchanalytics.SearchAnalyticsInfo;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Each read-only StateFlow wraps the flow declared just before it, so keep this field order. A holder
 * declared above its flow would be built with null.
 */
public final class GlobalSearchViewModel extends ViewModel {
    /**
     * Starts with an empty query, LOADED, an empty list and four null parts.
     */
    public final MutableStateFlow<State> loadingState = FlowFactory.create(new State("", LoadState.LOADED, java.util.Collections.emptyList(), null, null, null, null));
    /**
     * Raw-typed, and both halves are null until a section is set. The getters cast it to
     * Pair<Integer, SearchResults>, which is not checked when the value is written, so writers
     * must put only that pair type here.
     */
    public final MutableStateFlow resultPair = FlowFactory.create(new Pair(null, null));
    public final StateFlow resultPairFlow = FlowKt.asStateFlow(this.resultPair);
    public final MutableStateFlow<SearchResultsState> mode = FlowFactory.create(SearchResultsState.DEFAULT);
    public final StateFlow<SearchResultsState> modeFlow = FlowKt.asStateFlow(this.mode);
    /**
     * Starts as null, so anything reading getSearchParams must handle null until the first value
     * is set.
     */
    public final MutableStateFlow errorState = FlowFactory.create(null);
    public final StateFlow errorFlow = FlowKt.asStateFlow(this.errorState);
    /**
     * Starts at 0. Like loadingState, it has no read-only view, so its getter hands out the
     * writable flow.
     */
    public final MutableStateFlow<Integer> counter = FlowFactory.create(0);
    public final MutableStateFlow<String> text = FlowFactory.create("");
    public final StateFlow<String> textFlow = FlowKt.asStateFlow(this.text);
    public final MutableStateFlow<Boolean> flag = FlowFactory.create(Boolean.FALSE);
    public final StateFlow<Boolean> flagFlow = FlowKt.asStateFlow(this.flag);

    /** The names GlobalSearchFragment reads and sets the flows above by (matched by type and order). */
    public MutableStateFlow<State> getSearchState() { return loadingState; }
    public StateFlow<Pair<Integer, SearchResults>> getSelectedSection() { return resultPairFlow; }
    public MutableStateFlow<Pair<Integer, SearchResults>> getMutableSelectedSection() { return resultPair; }
    public StateFlow<SearchResultsState> getResultsState() { return modeFlow; }
    /**
     * The raw errorFlow is returned typed as SearchAnalyticsInfo, so its values must be
     * SearchAnalyticsInfo or null.
     */
    public StateFlow<SearchAnalyticsInfo> getSearchParams() { return errorFlow; }
    public MutableStateFlow<SearchAnalyticsInfo> getMutableSearchParams() { return errorState; }
    public MutableStateFlow<Integer> getTabCount() { return counter; }
    public StateFlow<String> getClickType() { return textFlow; }
    public MutableStateFlow<String> getMutableClickType() { return text; }
    public StateFlow<Boolean> getAllSelected() { return flagFlow; }
    public MutableStateFlow<Boolean> getMutableAllSelected() { return flag; }
}
