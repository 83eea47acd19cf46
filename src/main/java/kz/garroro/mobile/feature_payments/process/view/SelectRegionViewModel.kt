/*
 * Holds the state of a region-selection step in a payment process. setup reads the parameter,
 * element, action and page data from the shared flow, builds a RegionDataState and then mirrors
 * each later data-state value into the SavedStateHandle. loadRegions runs the search use case and
 * copies each emitted RegionUiState into uiState. Both flows start from saved values when present,
 * so a recreated ViewModel resumes with its last stored state. loadRegions hands the data state
 * flow itself to the use case, so what the search sees depends on whether setup has filled it.
 */
package kz.garroro.mobile.feature_payments.process.view

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.form.PageIndex
import app.flow.base.BaseFlow
import regionstate.RegionDataState
import regionstate.RegionOption
import regionstate.RegionUiState
import template.RegionActionExtra
import template.RegionElement

@Keep
class SelectRegionViewModel(
    private val savedState: SavedStateHandle,
    private val useCases: RegionUseCases,
    private val paymentFlow: BaseFlow,
) : ViewModel() {

    /**
     * Uses the saved value when present and the default RegionDataState otherwise; setup replaces
     * it either way.
     */
    private val _dataStateFlow = MutableStateFlow(savedState.get<RegionDataState>(DATA_STATE_KEY) ?: RegionDataState())
    val dataState: StateFlow<RegionDataState> = _dataStateFlow.asStateFlow()

    /**
     * Starts as Idle unless the handle already holds a value; search emissions and setup overwrite
     * it.
     */
    val _uiStateFlow = MutableStateFlow<RegionUiState>(savedState.get<RegionUiState>(UI_STATE_KEY) ?: RegionUiState.Idle)
    val uiState: StateFlow<RegionUiState> = _uiStateFlow.asStateFlow()

    /**
     * The running search collection; loadRegions keeps at most one active.
     */
    private var job: Job? = null

    fun loadRegions(searchText: String? = null) {
        // Cancelling first keeps results from an older query from landing after a newer search has
        // started.
        job?.cancel()
        // The use-case flow runs upstream on the IO dispatcher, while assignments happen in
        // viewModelScope, which also stops collection when the ViewModel is cleared.
        job = useCases.searchRegions.execute(searchText, _dataStateFlow)
            .flowOn(Dispatchers.IO)
            .onEach { _uiStateFlow.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Resets the UI state first; if the flow is not a PaymentProcessFlow it returns and leaves the
     * data state as it was.
     */
    fun setup(parameterId: String, pageIndex: PageIndex) {
        _uiStateFlow.value = RegionUiState.Idle
        val paymentFlow = paymentFlow as? PaymentProcessFlow ?: return
        val parameter = paymentFlow.getParameter(parameterId, pageIndex.order)
        val element = paymentFlow.getElement(pageIndex, parameterId)
        val uiElementType = element?.uiType as? RegionElement
        // The element's config actionId selects the action whose parameterIds become the options.
        val showConfigEntity = uiElementType?.config?.actionId?.let { paymentFlow.getActionData(pageIndex, it) }
        // Each option pairs a parameter id with that parameter's text on the same page order, with
        // a null label when the parameter is missing, and with no action the list is empty.
        val options = showConfigEntity?.parameterIds?.map { parameters ->
            RegionOption(parameters, paymentFlow.getParameter(parameters, pageIndex.order)?.data?.text)
        } ?: listOf()
        // The page title wins; the template header title for the same order is the fallback.
        val title = paymentFlow.getPageData(pageIndex)?.title?.resolve()
            ?: paymentFlow.getTemplateHeader(pageIndex.order)?.title?.resolve()
        val description = element?.description?.resolve()
        val selectHint = (showConfigEntity?.extra as? RegionActionExtra)?.hint
        // Without search settings the minimum is 0.
        val minSearchSymbols = uiElementType?.search?.minSymbols ?: 0
        // Arguments are positional, so their order must match the RegionDataState constructor;
        // codes and text come from the stored parameter, with an empty list and null when absent.
        val state = RegionDataState(
            title,
            description,
            parameterId,
            pageIndex,
            element,
            0,
            null,
            options,
            selectHint,
            minSearchSymbols,
            false,
            uiElementType?.config,
            arrayListOf(),
            parameter?.data?.codes ?: listOf(),
            parameter?.data?.text
        )
        _dataStateFlow.value = state
        // From here each data-state value, including this one, is written to the saved state
        // handle.
        _dataStateFlow
            .onEach { savedState[DATA_STATE_KEY] = it }
            .launchIn(viewModelScope)
    }

    companion object {
        private const val DATA_STATE_KEY = "kz.garroro.mobile.feature_payments.process.view.SelectRegionViewModel#DATA_STATE"
        private const val UI_STATE_KEY = "kz.garroro.mobile.feature_payments.process.view.SelectRegionViewModel#UI_STATE"
    }
}
