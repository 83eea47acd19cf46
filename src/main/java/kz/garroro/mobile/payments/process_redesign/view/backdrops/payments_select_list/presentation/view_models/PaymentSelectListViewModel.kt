/*
 * Holds a selectable list screen's state as three state flows restored from SavedStateHandle, and
 * drives them from intents. An Initial intent either emits a geolocation request on the effect
 * flow or calls setup, which seeds the data flow and starts loading. Loads run as one tracked job:
 * a search cancels the previous job, while paging is skipped if a job is still running. Each
 * emitted filter state replaces the UI state and is written back to the saved state.
 */
package kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.model.GeoLocation
import app.payment.model.ListSource
import app.model10.Descriptor
import app.model10.Initial
import intents.LoadMore
import app.model10.LocationLoaded
import app.model10.SearchFieldEdited
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.chat3.LocationData
import app.ui.model2.SearchUiData
import app.form2.EmptyFilter
import app.form2.LabeledParcel as Filter
import app.form2.Location2
import app.form2.SelectListData
import app.search.ServiceContainer
import app.search.linkListLoader
import app.search.searchFilter
import app.search.searchLoader

@Keep
internal class PaymentSelectListViewModel(
    internal val savedState: SavedStateHandle,
    private val useCases: ServiceContainer
): ViewModel() {

    /**
     * The running loader collection; loadData cancels it and loadMore checks it, so at most one
     * tracked loader feeds the UI state at a time.
     */
    private var job: Job? = null

    /**
     * Restored from DATA_STATE when present, else an empty SelectListData; the loaders receive
     * this mutable flow itself rather than a snapshot.
     */
    private val _dataStateFlow = MutableStateFlow(savedState.get<SelectListData>(DATA_STATE) ?: SelectListData())
    val dataState = _dataStateFlow.asStateFlow()

    /**
     * Null until initSearchUiData sets it, unless a value was saved under UI_SEARCH_STATE.
     */
    internal val _uiSearchState = MutableStateFlow(savedState.get<SearchUiData>(UI_SEARCH_STATE))
    val uiSearchState = _uiSearchState.asStateFlow()

    /**
     * EmptyFilter marks no loaded result; setup resets to it before each new load.
     */
    internal val _uiStateFlow = MutableStateFlow(savedState.get<Filter>(UI_STATE) ?: EmptyFilter)
    val uiState = _uiStateFlow.asStateFlow()

    /**
     * No replay buffer, so an effect emitted while nothing collects is dropped, not delivered
     * later.
     */
    internal val _effectFlow = MutableSharedFlow<Any>()
    val effectFlow = _effectFlow.asSharedFlow()

    /**
     * Any Descriptor kind not listed here is ignored.
     */
    fun handleIntent(intent: Descriptor) {
        when (intent) {
            is Initial -> init(intent.selectListData, intent.geoLocation)
            is LoadMore -> loadMore()
            is SearchFieldEdited -> loadData(intent.searchText)
            is LocationLoaded -> handleGeoLocation(intent.selectListData, intent.location)
        }
    }

    private fun handleGeoLocation(
        selectListData: SelectListData,
        location: LocationData
    ) {
        // Example: location 43.2, 76.9 becomes Location2(43.2, 76.9) on a copy of the list data,
        // and loading restarts with that copy.
        val updatedData = selectListData.copy(
            location = Location2(location.latitude, location.longitude)
        )
        setup(updatedData)
    }

    /**
     * With a geoLocation the load is postponed: only the request effect is emitted, and setup runs
     * only when a LocationLoaded intent reaches handleGeoLocation.
     */
    private fun init(selectListData: SelectListData, geoLocation: GeoLocation? = null) {
        initSearchUiData(selectListData)
        if (geoLocation != null) showGeoLocationRequest(selectListData, geoLocation)
        else setup(selectListData)
    }

    private fun initSearchUiData(selectListData: SelectListData) {
        // The hint fills the search text, and the bar is shown only when the list data has a
        // search config.
        val searchUiData = SearchUiData(
            searchText = selectListData.hint,
            shouldShowSearchBar = selectListData.search != null
        )
        viewModelScope.launch(Dispatchers.IO) {
            _uiSearchState.value = searchUiData
        }
    }

    private fun loadData(searchText: String? = null) {
        job?.cancel()
        val data = _dataStateFlow.value
        // SERVER mode queries through searchLoader; any other mode, or no search config, uses
        // searchFilter.
        val loader = when (data?.search?.mode) {
            ListSource.SERVER -> useCases.searchLoader(searchText, _dataStateFlow)
            else -> useCases.searchFilter(searchText, _dataStateFlow)
        }
        // flowOn moves only the loader upstream to IO; the onEach state writes run in
        // viewModelScope, so the job ends with the ViewModel.
        job = loader
            .flowOn(Dispatchers.IO)
            .onEach { state ->
                _uiStateFlow.value = state
                savedState[UI_STATE] = state
            }
            .launchIn(viewModelScope)
    }

    private fun loadMore() {
        // Paging is dropped while any search or paging job is still active, so a page load never
        // overlaps a search.
        if (job?.isActive == true) return

        job = useCases.linkListLoader(_dataStateFlow)
            .flowOn(Dispatchers.IO)
            .onEach { state ->
                _uiStateFlow.value = state
                savedState[UI_STATE] = state
            }
            .launchIn(viewModelScope)
    }

    /**
     * Order matters: the UI state is reset, the new data stored, a collector started that saves
     * every data change, and only then is loading started.
     */
    private fun setup(selectListData: SelectListData) {
        _uiStateFlow.value = EmptyFilter
        _dataStateFlow.value = selectListData
        // Every data change is written back to the saved state
        _dataStateFlow
            .onEach { data -> savedState[DATA_STATE] = data }
            .launchIn(viewModelScope)
        loadData()
    }

    private fun showGeoLocationRequest(
        selectListData: SelectListData,
        geoLocation: GeoLocation
    ) {
        // The data is saved under DATA_STATE before the request goes out, while the data flow
        // itself stays unchanged until setup runs.
        viewModelScope.launch {
            savedState[DATA_STATE] = selectListData
            _effectFlow.emit(geoLocation)
        }
    }

    /**
     * Keys for the saved-state entries; renaming one loses any value saved under the old key.
     */
    private companion object {
        const val DATA_STATE = "kz.garroro.mobile.SelectListViewModel#DATA_STATE"
        const val UI_SEARCH_STATE = "kz.garroro.mobile.SelectListViewModel#UI_SEARCH_STATE"
        const val UI_STATE = "kz.garroro.mobile.SelectListViewModel#UI_STATE"
    }

}
