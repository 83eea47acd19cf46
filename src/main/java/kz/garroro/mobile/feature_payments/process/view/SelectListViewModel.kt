/*
 * Holds the data and UI state for a select list page, with both flows seeded from SavedStateHandle
 * or defaults. setup must run first: it builds the data state from the payment flow for one
 * parameter and page, and starts a collector that passes every state value to SetPageDataAction.
 * It then triggers the first load. loadData and loadMore run the use-case flows on the IO
 * dispatcher and share one job slot.
 */
package kz.garroro.mobile.feature_payments.process.view

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.flow.base.BaseFlow
import app.form.PageIndex
import selectlist.Idle
import selectlist.SelectListDataState
import selectlist.SelectListUiState
import kz.garroro.mobile.modules.payments.process.model.SelectOption
import templates.ActionExtra
import templates.ElementKind
import templates.Region
import templates.SelectElement

@Keep
internal class SelectListViewModel(
    private val savedState: SavedStateHandle,
    private val useCases: SelectListUseCases,
    private val paymentFlow: BaseFlow
) : ViewModel() {

    companion object {
        private const val DATA_STATE = "kz.garroro.mobile.feature_payments.process.view.SelectListViewModel#DATA_STATE"
        private const val UI_STATE = "kz.garroro.mobile.feature_payments.process.view.SelectListViewModel#UI_STATE"
    }

    private val _dataStateFlow = MutableStateFlow(savedState.get<SelectListDataState>(DATA_STATE) ?: SelectListDataState())
    val dataState = _dataStateFlow.asStateFlow()

    private val _uiStateFlow = MutableStateFlow<SelectListUiState>(savedState.get<SelectListUiState>(UI_STATE) ?: Idle)
    val uiState = _uiStateFlow.asStateFlow()

    /**
     * Shared by loadData and loadMore: loadData cancels whatever is running, while loadMore won't
     * start while any job is active, so paging waits until a search or filter finishes.
     */
    private var job: Job? = null

    /**
     * Null until setup finds an element whose type is SelectElement.
     */
    val regionData: Region?
        get() = (dataState.value.element?.type as? SelectElement)?.region


    fun loadData(searchText: String? = null) {
        job?.cancel()
        // With a ref of kind SEARCH the search use case runs; with no ref or any other kind,
        // filter runs.
        val intent = if (_dataStateFlow.value.ref?.kind == ElementKind.SEARCH) {
            useCases.search(searchText, _dataStateFlow)
        } else {
            useCases.filter(searchText, _dataStateFlow)
        }

        // flowOn moves only the upstream to IO; the LoadDataAction step runs in viewModelScope and
        // stops when the ViewModel is cleared.
        job = intent.flowOn(Dispatchers.IO).onEach(LoadDataAction(this, null)).launchIn(viewModelScope)
    }

    fun loadMore() {
        // A null job counts as inactive, so the first call always pages.
        if (job?.isActive == true) return
        job = useCases.paging(_dataStateFlow)
            .flowOn(Dispatchers.IO)
            .onEach(LoadMoreAction(this, null))
            .launchIn(viewModelScope)
    }

    fun setup(parameterId: String, pageIndex: PageIndex) {
        // The UI state resets even when the flow is not a PaymentProcessFlow and the method
        // returns early, leaving the data state as it was.
        _uiStateFlow.value = Idle

        val flow = paymentFlow as? PaymentProcessFlow ?: return
        val parameters = flow.getParameter(parameterId, pageIndex.order)
        val data = flow.getElement(
            pageIndex = pageIndex,
            parameterId = parameterId,
        )
        val element = data?.type as? SelectElement
        val ref = element?.ref

        // Action data is looked up only for a SelectElement whose ref has a name.
        val actionData = if (element != null && ref != null) {
            ref.name?.let { flow.getActionData(pageIndex, it) }
        } else null

        // Each option id becomes a SelectOption labelled with that parameter's title, or with a
        // null label if the parameter is missing.
        val options = actionData?.options?.map {
            SelectOption(
                value = it,
                label = flow.getParameter(it, pageIndex.order)?.descriptor?.title
            )
        } ?: emptyList()

        val pageData = flow.getPageData(pageIndex)
        // Falls back to the template header title when the page data has no title.
        val pageTitle = pageData?.page?.resolve() ?: flow.getTemplateHeader(pageIndex.order)?.title?.resolve()

        // The arguments are positional, so their order must match SelectListDataState's
        // constructor.
        val initialData = SelectListDataState(
            pageTitle,
            data?.label?.resolve(),
            parameterId,
            pageIndex,
            data,
            0,
            null,
            options,
            (actionData?.extra as? ActionExtra)?.deeplink,
            element?.size?.count ?: 0,
            false,
            ref,
            ArrayList(),
            parameters?.descriptor?.options ?: emptyList(),
            parameters?.descriptor?.title
        )

        _dataStateFlow.value = initialData
        // A StateFlow emits its current value first, so SetPageDataAction receives initialData at
        // once and then every later change.
        _dataStateFlow.onEach(SetPageDataAction(this, initialData, null))
            .launchIn(viewModelScope)

        // Runs after the new state is set, so loadData picks search or filter from the new ref.
        loadData()
    }
}
