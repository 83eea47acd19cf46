/*
 * Backs a select-list screen with two state flows, dataState (SelectListData) and uiState
 * (LabeledParcel), each seeded from SavedStateHandle when a saved value exists. setup must run
 * first: it builds the initial data from a PaymentProcessFlow, starts saving every data-state
 * change and triggers the first load. loadData and loadMore collect loader flows from
 * ServiceContainer on the IO dispatcher and write each emission into uiState. Both share one job
 * field, so a new search cancels earlier work and loadMore waits while any load is active.
 */
package kz.garroro.mobile.payments.process.view

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.base.BaseFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.chat3.LocationData
import app.payment.model.ActionExtension
import app.payment.model.ParameterLabel
import app.payment.model.SelectOptionsConfig
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import app.form.PageIndex
import app.form2.AddParameter
import app.form2.EmptyFilter
import app.form2.LabeledParcel
import app.form2.Location2
import app.form2.SelectListData
import app.search.ServiceContainer

/**
 * setup does nothing useful unless paymentFlow is a PaymentProcessFlow.
 */
@Keep
internal class SelectListViewModel(
    internal val savedState: SavedStateHandle, private val useCases: ServiceContainer,
    private val paymentFlow: BaseFlow
) : ViewModel() {

    companion object {

        private const val UI_STATE = "kz.garroro.mobile.payments.process.view.SelectListViewModel#UI_STATE"
        private const val DATA_STATE = "kz.garroro.mobile.payments.process.view.SelectListViewModel#DATA_STATE"
    }

    /**
     * This is the only handle to a running load, and both loadData and loadMore replace it.
     */
    private var job: Job? = null
    private val _dataStateFlow = MutableStateFlow(savedState.get<SelectListData>(DATA_STATE) ?: SelectListData())
    val dataState: StateFlow<SelectListData> = _dataStateFlow.asStateFlow()
    /**
     * Starts as EmptyFilter when the handle has no saved UI state.
     */
    internal val _uiStateFlow = MutableStateFlow<LabeledParcel>(savedState.get<LabeledParcel>(UI_STATE) ?: EmptyFilter)
    val uiState: StateFlow<LabeledParcel> = _uiStateFlow.asStateFlow()

    /**
     * Returns null when there is no element or its extension is not a SelectOptionsConfig.
     */
    fun getRegionData(): ParameterLabel? = (dataState.value.element?.extension as? SelectOptionsConfig)?.regionSelect

    /**
     * Any running load is cancelled first, so only the latest search text updates the UI state.
     * LOCAL search mode loads locally; any other mode, null included, loads remotely.
     */
    fun loadData(searchText: String? = null) {
        job?.cancel()
        job = when (_dataStateFlow.value.search?.mode) {
            SearchMode.LOCAL -> useCases.staticLoader.loadDataAction(_dataStateFlow, searchText)
            else -> useCases.remoteLoader.loadDataAction(_dataStateFlow, searchText)
        }.flowOn(Dispatchers.IO)
            .onEach { _uiStateFlow.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Returns early while any job is active, including a search load, so page requests never
     * overlap. Once that job has finished, the page loader's job replaces it.
     */
    fun loadMore() {
        job?.takeIf { it.isActive }?.let {
            return
        }
        job = useCases.pageLoader
            .loadNextPage(_dataStateFlow)
            .flowOn(Dispatchers.IO)
            .onEach { _uiStateFlow.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * The UI is reset to EmptyFilter first. If the flow is not a PaymentProcessFlow, it returns
     * before loading and leaves dataState as it was restored.
     */
    fun setup(parameterId: String, pageIndex: PageIndex, locationData: LocationData? = null) {
        _uiStateFlow.value = EmptyFilter
        val flow = paymentFlow as? PaymentProcessFlow ?: return
        val parameter = flow.getParameter(parameterId, pageIndex.order)
        val element = flow.getElement(pageIndex, parameterId)
        val search = (element?.extension as? SelectOptionsConfig)?.search
        val template = search?.action?.let { flow.getActionData(pageIndex, it) }

        // There is one AddParameter per template parameter id, carrying that parameter's current
        // value or null. The list is empty when there is no search action.
        val details = template?.parameters?.map { id ->
            AddParameter(id, flow.getParameter(id, pageIndex.order)?.model?.value)
        }.orEmpty()

        val page = flow.getPageData(pageIndex)

        // Falls back to the template header label when the page has no label of its own.
        val pageLabel = page?.label?.getLocalizedText() ?: flow.getTemplateHeader(pageIndex.order)?.label?.getLocalizedText()

        val elementTitle = element?.label?.getLocalizedText()
        val templateAction = (template?.actionExtension as? ActionExtension)?.dataType

        // Defaults to 0 when no pagination is configured.
        val paginationSize = (element?.extension as? SelectOptionsConfig)?.pagination?.size ?: 0

        // The unnamed arguments are positional, so they must stay in the constructor's order.
        val initData = SelectListData(
            title = pageLabel,
            hint = elementTitle,
            paramId = parameterId,
            pageIndex = pageIndex,
            element = element,
            0,
            null,
            searchParams = details,
            dataType = templateAction,
            paginationSize,
            false,
            search = search,
            location = locationData?.let { Location2(it.latitude, it.longitude) },
            ArrayList(),
            options = parameter?.model?.options.orEmpty(),
            selectedValue = parameter?.model?.value
        )
        _dataStateFlow.value = initData
        // Every later value is written to DATA_STATE, so a recreated view model restores it when
        // constructing _dataStateFlow.
        _dataStateFlow.onEach {
            savedState[DATA_STATE] = it
        }.launchIn(viewModelScope)
        // Runs with null search text; the local or remote loader is chosen from the search config
        // stored just above.
        loadData()
    }
}
