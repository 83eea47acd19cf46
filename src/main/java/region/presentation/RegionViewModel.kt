/*
 * Turns actions from a region picker screen into screen state and one-off events. handleIntent
 * dispatches each action: dismiss and selection emit events, while submit, text change and clear
 * launch coroutines that either load the full grouped list or run a search, then publish the
 * result to regionsState. searchText is restored from saved state and trimmed by each search. Its
 * value decides whether a submit loads everything or searches.
 */
package region.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.AbstractBase
import app.base.Dismiss
import app.flow.action.ActionBase
import app.flow.action.ClearSearch
import transfers.ui2.EmptyAction
import app.flow.action.RegionSelected
import app.flow.action.SearchSubmitted
import app.flow.action.SearchTextChanged
import app.flow2.CachedRegionLoader
import app.flow2.RegionContext
import app.flow2.RegionSearcher
import app.region.RegionGroupData
import app.state2.Empty
import app.state2.Idle
import app.state2.Loaded
import app.state2.Loading
import app.choose.state.ScreenState
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegionViewModel(
    private val handle: SavedStateHandle,
    private val regionGroupsUseCase: CachedRegionLoader,
    private val selectRegionUseCase: RegionContext,
    private val searchRegionUseCase: RegionSearcher,
) : ViewModel() {

    /**
     * Events carry one-off signals such as dismiss or a chosen region; with the default no-replay
     * shared flow, only collectors active at emit time receive them.
     */
    private val eventFlow = MutableSharedFlow<AbstractBase>()

    val events : SharedFlow<AbstractBase> = eventFlow.asSharedFlow()
    /**
     * Starts Idle. A load goes Loading then Loaded, a failed load falls back to Idle, and a search
     * yields Empty or Loaded.
     */
    private val _regionsState = MutableStateFlow<ScreenState>(Idle)
    val regionsState: StateFlow<ScreenState> = _regionsState.asStateFlow()
    /**
     * Read from saved state under a fixed key; if nothing was stored the text starts empty, so the
     * first submit loads all groups.
     */
    private val _searchText = MutableStateFlow(
        handle.get<String>("kz.garroro.mobile.feature_region.presentation.viewmodels.RegionViewModel#searchText") ?: ""
    )
    val searchText: StateFlow<String> = _searchText.asStateFlow()
    val savedStateHandle: SavedStateHandle get() = handle

    /**
     * Actions are handled without waiting. Each branch that does work launches a coroutine in
     * viewModelScope, which is cancelled when the view model is cleared.
     */
    fun handleIntent(intent: ActionBase) {
        when (intent) {
            is EmptyAction -> {
                viewModelScope.launch(Dispatchers.Main) {
                    eventFlow.emit(Dismiss)
                }
            }
            is SearchSubmitted -> {
                // Whitespace-only text such as "  " counts as no query, so submit reloads the full
                // group list instead of searching.
                if (_searchText.value.isBlank()) {
                    viewModelScope.launch(Dispatchers.IO) {
                        loadRegionGroups()
                    }
                } else {
                    // The query is captured before launching, so the coroutine searches the text
                    // as it was at submit time.
                    val query = _searchText.value
                    viewModelScope.launch(Dispatchers.IO) {
                        searchRegions(query)
                    }
                }
            }

            is RegionSelected -> {
                val region = intent.region

                // The selection is stored synchronously before the event is emitted, so it is
                // already set when collectors receive the event.
                selectRegionUseCase.regionController.setItem(region)

                viewModelScope.launch(Dispatchers.Main) {
                    // Fully qualified because the imported action RegionSelected shares its simple
                    // name with this event type.
                    eventFlow.emit(app.base.RegionSelected(region))
                }
            }

            is SearchTextChanged -> {
                viewModelScope.launch(Dispatchers.IO) {
                    searchRegions(intent.searchText)
                }
            }

            is ClearSearch -> {
                // Cleared before reloading, so a later submit sees blank text and loads groups
                // again.
                _searchText.value = ""
                viewModelScope.launch(Dispatchers.IO) {
                    loadRegionGroups()
                }
            }
        }
    }

    private suspend fun loadRegionGroups() {
        // Skeleton placeholders shown while the region groups are fetched
        withContext(Dispatchers.Main) {
            _regionsState.value = Loading(
                items = listOf(
                    GridCellSet(AvatarType.AVATAR, 2),
                    RepeatedTitlePlaceholder(1),
                    GridCellSet(AvatarType.AVATAR, 4),
                    RepeatedTitlePlaceholder(1),
                    GridCellSet(AvatarType.AVATAR, 1),
                    RepeatedTitlePlaceholder(1),
                    GridCellSet(AvatarType.AVATAR, 2),
                    RepeatedTitlePlaceholder(1),
                    GridCellSet(AvatarType.AVATAR, 4),
                )
            )
        }
        // Runs on the caller's dispatcher, which is IO for every caller here.
        val useCaseResult = regionGroupsUseCase.fetchRegions()
        when (useCaseResult) {
            is base.error.Success -> {
                withContext(Dispatchers.Main) {
                    // The cast assumes the success data is RegionGroupData. Null data or null
                    // groups yields Loaded with an empty list rather than Empty.
                    val groups = (useCaseResult.data as RegionGroupData).data?.groups ?: emptyList()
                    _regionsState.value = Loaded(groups)
                }
            }
            is Failure -> {
                withContext(Dispatchers.Main) {
                    // Failure replaces the skeleton with Idle; no error state is published.
                    _regionsState.value = Idle
                }
            }
        }
    }

    private suspend fun searchRegions(query: String) {
        // The trimmed text is written back, so " Ala " becomes "Ala" in both the query and the
        // visible search text.
        _searchText.value = query.trim()
        val groups = searchRegionUseCase.searchGroups(_searchText.value)
        withContext(Dispatchers.Main) {
            // An empty result maps to Empty rather than to Loaded with an empty list.
            if (groups.isEmpty()) {
                _regionsState.value = Empty
            } else {
                _regionsState.value = Loaded(groups)
            }
        }
    }
}
