/*
 * Builds a SelectListData that describes a selectable list for one payment parameter and exposes
 * it, along with a UI-state value, as StateFlows whose first values are restored from
 * SavedStateHandle. setup resets the UI state to EmptyFilter, then reads the parameter, its page
 * item, the search action and the pagination config from a PaymentProcessFlow. It publishes the
 * assembled data and starts copying every later data value back into saved state.
 */
package kz.garroro.mobile.payments.process.view

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.base.BaseFlow
import app.form.PageIndex
import app.form2.AddParameter
import app.form2.EmptyFilter
import app.form2.LabeledParcel
import app.form2.SelectListData
import app.payment.model.JobHolder
import app.payment.model.SelectOptionsConfig
import app.search.BaseComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

@Keep
internal class SelectRegionViewModel(
    val savedState: SavedStateHandle,
    private var useCases: BaseComponent,
    private val paymentFlow: BaseFlow
) : ViewModel() {

    companion object {
        /**
         * These keys identify the two entries in the SavedStateHandle; the class-qualified prefix
         * keeps them apart from other keys in the same handle.
         */
        private const val DATA_STATE = "kz.garroro.mobile.payments.process.view.SelectRegionViewModel#DATA_STATE"
        private const val UI_STATE = "kz.garroro.mobile.payments.process.view.SelectRegionViewModel#UI_STATE"
    }

    private var job: Job? = null

    /**
     * The first value is the one saved before process recreation, or an empty SelectListData on a
     * fresh start.
     */
    private val _dataStateFlow =
        MutableStateFlow<SelectListData>(savedState.get<SelectListData>(DATA_STATE) ?: SelectListData())
    val dataState: StateFlow<SelectListData> = _dataStateFlow.asStateFlow()

    /**
     * Same restore rule as the data state, defaulting to EmptyFilter when nothing was saved.
     */
    private val _uiStateFlow =
        MutableStateFlow<LabeledParcel>(savedState.get<LabeledParcel>(UI_STATE) ?: EmptyFilter)
    val uiState: StateFlow<LabeledParcel> = _uiStateFlow.asStateFlow()

    fun loadRegions(searchText: String? = null) {
        job?.cancel()
    }

    fun setup(parameterId: String, pageIndex: PageIndex) {
        _uiStateFlow.value = EmptyFilter
        // If the flow is not a PaymentProcessFlow, setup stops after resetting the UI state, and
        // dataState keeps its previous value.
        val currentPaymentProcessFlow = (paymentFlow as? PaymentProcessFlow) ?: return
        val controllerId = pageIndex.controllerId
        val actualParam = currentPaymentProcessFlow.getParameter(parameterId, controllerId)
        val actualPageItem = currentPaymentProcessFlow.getElement(pageIndex, parameterId)
        // Search data exists only when the page item's extension is a SelectOptionsConfig;
        // otherwise action is null, addParameter is empty and serviceCode is null.
        val searchAction = ((actualPageItem?.extension as? SelectOptionsConfig))?.search
        val action = searchAction?.action?.let { currentPaymentProcessFlow.getActionData(pageIndex, it) }
        // Each parameter id listed by the action becomes an AddParameter holding that id and the
        // parameter's current value in the same controller. For example, ids ["a","b"] give two
        // entries, and an id with no parameter gets a null value.
        val addParameter = action?.parameters?.map {
            val key = it
            val param = currentPaymentProcessFlow.getParameter(it, controllerId)
            AddParameter(key, param?.model?.value)
        } ?: emptyList()
        val paymentPageData = currentPaymentProcessFlow.getPageData(pageIndex)
        // The page's own label wins, and the controller's template header label is the fallback.
        val title: String? = paymentPageData?.label?.getLocalizedText() ?: currentPaymentProcessFlow
            .getTemplateHeader(controllerId)?.label?.getLocalizedText()
        val paramLabel = actualPageItem?.label?.getLocalizedText()
        val serviceCode = (action?.actionExtension as? JobHolder)?.serviceCode
        // A missing pagination config yields a page size of 0.
        val pageSize = ((actualPageItem?.extension as? SelectOptionsConfig))?.pagination?.size ?: 0
        val search = searchAction
        val selectedItems: List<String> = mutableListOf()
        val searchValues = SelectListData(
            title,
            paramLabel,
            parameterId,
            pageIndex,
            actualPageItem,
            addParameter,
            serviceCode,
            pageSize,
            search,
            selectedItems,
            actualParam?.model?.options ?: listOf(),
            actualParam?.model?.value)
        _dataStateFlow.value = searchValues
        // A StateFlow replays its current value, so searchValues is saved at once. Each call to
        // setup launches one more collector, and these collectors run until viewModelScope is
        // cancelled.
        _dataStateFlow.onEach {
            savedState[DATA_STATE] = it
        }.launchIn(viewModelScope)
    }
}
