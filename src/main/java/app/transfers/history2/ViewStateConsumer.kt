/*
 * Packs four callbacks of TransfersHistorySearchFragment into one function object, and `label`
 * picks which callback runs. Label 0 renders a SearchState into the fragment's views or launches
 * jobs for it. Label 1 hides the keyboard, and label 2 updates the empty state from paging load
 * states. Any other label builds the HistorySearchViewModel from a SavedStateHandle. The first
 * three return Unit and the last returns the new view model.
 */
package app.transfers.history2

import password.pdc.DelegateWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import model.mode.ButtonStyle
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import results.ResultsProvider
import app.choose.state.ErrorLoaded
import app.choose.state.HistoryLoaded
import searchstate.NoResultsState
import searchstate.SearchState
import app.choose.state.SkeletonLoaded
import app.choose.state.SubscriptionLoaded
import sources.ValueSource
import stores.StoreSource
import streams.StreamSource
import transferhistory.HistorySearchViewModel
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.ui.dialog.ViewUtils

/**
 * The expected type of `value` depends on `label`, and each branch casts it directly. A mismatched
 * value therefore throws ClassCastException.
 */
class ViewStateConsumer(val fragment: TransfersHistorySearchFragment, val label: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val fragment = this.fragment
        return when (label) {
            0 -> {
                val state = value as SearchState
                var unavailableData: UnavailableUiModel? = null
                // Paging data is submitted in the view lifecycle's scope, so the job is cancelled
                // when the fragment's view is destroyed.
                if (state is HistoryLoaded) {
                    val pagingData = state.pagingData
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val lifecycleScope = viewLifecycleOwner.lifecycleScope
                    val query = state.query
                    lifecycleScope.launch(block = SubmitResultsJob(fragment, query, pagingData, null))
                } else if (state is ErrorLoaded) {
                    val error = state.error
                    fragment.showEmptyState(true)
                    val isServiceUnavailable = error.code == "#SERVICE_UNAVAILABLE"
                    val title = error.title
                    if (isServiceUnavailable) {
                        if (title != null) {
                            val string = fragment.resources.getString(2131952903)
                            val button = UnavailableButton(string, ButtonStyle.OUTLINE, SearchRetryAction(fragment, 0))
                            unavailableData = UnavailableUiModel(title, 2131231895, description = error.message, button = button)
                        }
                    } else if (title != null) {
                        val string = fragment.resources.getString(2131952903)
                        val button = UnavailableButton(string, ButtonStyle.OUTLINE, DelegateWrapper(6, error, fragment))
                        unavailableData = UnavailableUiModel(title, 2131231892, description = error.message, button = button)
                    }
                    if (unavailableData != null) {
                        val binding = fragment.binding
                        if (binding != null) {
                            (binding.unavailableView as DsUnavailable).setUnavailableData(unavailableData)
                        }
                    }
                } else if (state is NoResultsState) {
                    fragment.showEmptyState(true)
                    val binding = fragment.binding
                    if (binding != null) {
                        val unavailableView = binding.unavailableView as DsUnavailable
                        val title = fragment.getString(2131953179)
                        val message = fragment.getString(2131953178)
                        unavailableView.setUnavailableData(UnavailableUiModel(title, 2131231894, description = message))
                    }
                } else if (state is SubscriptionLoaded) {
                    val data = state.data
                    // Launched in the fragment's own lifecycleScope rather than the view's, so the
                    // job can outlive a single view.
                    fragment.lifecycleScope.launch(block = SubscriptionEffectJob(fragment, data, null))
                } else if (state is SkeletonLoaded) {
                    val items = state.items
                    val binding = fragment.binding
                    if (binding != null) {
                        (binding.skeletonIsland as DsIsland).visibility = 0
                    }
                    val binding2 = fragment.binding
                    if (binding2 != null) {
                        (binding2.skeletonList as DsSkeletonList).setData(items)
                    }
                }
                Unit
            }
            1 -> {
                ViewUtils.hideKeyboard(fragment)
                Unit
            }
            2 -> {
                val loadState = value as CombinedLoadStates
                // Only a finished refresh updates the empty state, while Loading and Error leave
                // it alone. For example, 0 items shows the empty state and 3 items hides it.
                if (loadState.source.refresh is LoadState.NotLoading) {
                    fragment.showEmptyState(fragment.getResultsAdapter().itemCount < 1)
                }
                Unit
            }
            else -> {
                // Reading each lazy's `value` forces it to initialise. The results store is used
                // twice: wrapped in a StoreSource and, together with the provider, inside
                // ResultsProvider. The fragment's analytics method is passed as a function
                // reference.
                val savedStateHandle = value as SavedStateHandle
                val adapterLazy = fragment.lazyAdapter
                val repository = adapterLazy.value.repository
                val repositorySource = ValueSource(repository)
                val stream = fragment.lazyEmpty.value.stream
                val streamSource = StreamSource(stream)
                val dataSource = adapterLazy.value.dataSource.value
                val dataValueSource = ValueSource(dataSource)
                val resultsLazy = fragment.lazyResults
                val storeSource = StoreSource(resultsLazy.value.store)
                val provider = resultsLazy.value.provider
                val store = resultsLazy.value.store
                val resultsProvider = ResultsProvider(provider, store)
                val searchSettings = fragment.lazyList.value.searchSettings
                val settingsSource = ValueSource(searchSettings)
                HistorySearchViewModel(
                    savedStateHandle,
                    repositorySource,
                    dataValueSource,
                    streamSource,
                    storeSource,
                    resultsProvider,
                    settingsSource,
                    fragment::sendAnalyticGetSearchEvent
                )
            }
        }
    }
}
