package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import searchmode.SearchResultsState;

import app.config3.LoadState;
import app.config3.SearchState;

import app.input.FlowFactory;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Each read-only StateFlow wraps the flow declared just before it, so keep this field order. A holder
 * declared above its flow would be built with null.
 */
public final class GlobalSearchViewModel extends ViewModel {
    /**
     * The search starts from an empty query in the LOADED state.
     */
    public final MutableStateFlow<SearchState> loadingState = FlowFactory.create(new SearchState("", LoadState.LOADED, null, null, null, null, null, 124));
    public final MutableStateFlow resultPair = FlowFactory.create(new Pair(null, null));
    public final StateFlow resultPairFlow = FlowKt.asStateFlow(this.resultPair);
    public final MutableStateFlow<SearchResultsState> mode = FlowFactory.create(SearchResultsState.DEFAULT);
    public final StateFlow<SearchResultsState> modeFlow = FlowKt.asStateFlow(this.mode);
    /**
     * errorState starts as null, so readers must handle a missing value.
     */
    public final MutableStateFlow errorState = FlowFactory.create(null);
    public final StateFlow errorFlow = FlowKt.asStateFlow(this.errorState);
    /**
     * counter and loadingState have no holder here and are exposed only as mutable flows.
     */
    public final MutableStateFlow<Integer> counter = FlowFactory.create(0);
    public final MutableStateFlow<String> text = FlowFactory.create("");
    public final StateFlow<String> textFlow = FlowKt.asStateFlow(this.text);
    public final MutableStateFlow<Boolean> flag = FlowFactory.create(Boolean.FALSE);
    public final StateFlow<Boolean> flagFlow = FlowKt.asStateFlow(this.flag);
}
