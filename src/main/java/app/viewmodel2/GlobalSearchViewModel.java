package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import searchmode.SearchResultsState;

import app.config3.LoadState;
import app.config3.SearchState;

import app.input.FlowFactory;
import app.input.ImageStateHolder;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Each ImageStateHolder wraps the flow declared just before it, so keep this field order. A holder
 * declared above its flow would be built with null.
 */
public final class GlobalSearchViewModel extends ViewModel {
    /**
     * The search starts from an empty query in the LOADED state.
     */
    public final MutableStateFlow<SearchState> loadingState = FlowFactory.create(new SearchState("", LoadState.LOADED, null, null, null, null, null, 124));
    public final MutableStateFlow resultPair = FlowFactory.create(new Pair(null, null));
    public final ImageStateHolder resultPairFlow = new ImageStateHolder(this.resultPair);
    public final MutableStateFlow<SearchResultsState> mode = FlowFactory.create(SearchResultsState.DEFAULT);
    public final ImageStateHolder<SearchResultsState> modeFlow = new ImageStateHolder<>(this.mode);
    /**
     * errorState starts as null, so readers must handle a missing value.
     */
    public final MutableStateFlow errorState = FlowFactory.create(null);
    public final ImageStateHolder errorFlow = new ImageStateHolder(this.errorState);
    /**
     * counter and loadingState have no holder here and are exposed only as mutable flows.
     */
    public final MutableStateFlow<Integer> counter = FlowFactory.create(0);
    public final MutableStateFlow<String> text = FlowFactory.create("");
    public final ImageStateHolder<String> textFlow = new ImageStateHolder<>(this.text);
    public final MutableStateFlow<Boolean> flag = FlowFactory.create(Boolean.FALSE);
    public final ImageStateHolder<Boolean> flagFlow = new ImageStateHolder<>(this.flag);
}
