/*
 * Serves three streams of TransfersHomeFragment, selected by kind. Kind 0 takes a navigation
 * result: for a LinkAction, the link is resolved through the deep link router and opened from the
 * fragment's activity, and then the fragment is closed. Kind 1 takes paging load states and shows
 * or hides the islands once a refresh has settled. Any other kind renders a screen state: it first
 * stops the pull-to-refresh indicator, then updates the skeleton, list, unavailable view, filter
 * cell or pending action according to the state's type. View changes that go through the binding
 * are skipped while fragment.binding is null.
 */
package subscription.ui

import app.alert.LinkAction
import app.alert.ParcelableBase as ReplaceWindowNavigation
import analytics9.TargetAnalyticData
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import deeplink.DeepLink
import app.ui.dialog.ViewUtils as FragmentExtensions
import app.call.status.UiHelpers
import app.history4.HistoryViewModel3 as HistoryViewModel
import androidx.paging.LoadState.NotLoading as N_2
import androidx.paging.CombinedLoadStates as w_2
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.core.navigation.NavigationManager
import miniapp.core.MiniAppRoute as Route
import app.startup2.ComponentHolder
import app.choose.state.ErrorState
import app.choose.state.HideState as HistorySearchResult
import app.choose.state.HistoryState
import app.choose.state.ScreenState as HistoryUiState
import app.choose.state.SkeletonState
import app.choose.state.SubscriptionReady
import app.ui.compose4.ComposeCell
import app.choose.state.ClearState as UpdateFilterState
import transferlist.MainListAdapter

/**
 * Handles navigation results (kind 0), adapter load states (kind 1)
 * and history UI states (any other kind) for [TransfersHomeFragment].
 */
class HistoryStateObserver(
    private val fragment: TransfersHomeFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value may be null; a null result is not a LinkAction, so it takes the else
                // branch.
                val result = value as ReplaceWindowNavigation?
                if (result is LinkAction) {
                    val dependencies = ComponentHolder.getDependencies()
                    val deepLink = DeepLink(result.link)
                    // When resolve returns null, no route is opened and the fragment is still
                    // closed below.
                    val route = (dependencies.deepLinkRouter as NavigationManager).resolve(deepLink)
                    if (route != null) {
                        val activity = fragment.requireActivity()
                        val flow = fragment.getFlow1()
                        // The router comes from FlowUtils.callerModeOf only when a flow exists;
                        // otherwise Route.open receives null.
                        val router = if (flow != null) kk.FlowUtils.callerModeOf(flow) else null
                        val flow1 = fragment.getFlow1()
                        // A missing flow, or a flow without analytic data, falls back to a fresh
                        // TargetAnalyticData.
                        val targetAnalyticData = flow1?.targetAnalyticData ?: TargetAnalyticData()
                        Route.open(16, router, activity, targetAnalyticData, route, false)
                    }
                } else {
                    FragmentExtensions.close(fragment)
                }
                FragmentExtensions.close(fragment)
            }
            1 -> {
                // Example: if a refresh ends with 0 items, 0 < 1 shows the islands; if it ends
                // with 1 or more items, they are hidden.
                val loadState = value as w_2
                // Once the list has finished loading, show the islands only when it is empty
                if (loadState.source.refresh is N_2) {
                    val adapter = fragment.adapterDelegate.value as MainListAdapter
                    fragment.setIslandsVisible(adapter.itemCount < 1)
                }
            }
            else -> {
                val state = value as HistoryUiState
                // Because this runs before the type checks, every screen state ends a
                // pull-to-refresh gesture, including errors.
                fragment.binding?.let { binding ->
                    (binding.pullRefresh as DsPullRefresh?)?.isRefreshing = false
                }
                if (state is SkeletonState) {
                    val skeletonData = state.skeletonData
                    // The dimension is read in pixels and set as the island's top margin. The cast
                    // to LinearLayout.LayoutParams requires the island's parent to be a
                    // LinearLayout.
                    val dimensionPixelSize = fragment.resources.getDimensionPixelSize(2131165278)
                    fragment.binding?.let { binding ->
                        val island: View = binding.island as DsIsland
                        val params = island.layoutParams as LinearLayout.LayoutParams
                        params.topMargin = dimensionPixelSize
                        island.layoutParams = params
                    }
                    fragment.binding?.let { binding ->
                        (binding.skeletonList as DsSkeletonList).visible?.value = true
                    }
                    fragment.binding?.let { binding ->
                        (binding.skeletonList as DsSkeletonList).setData(skeletonData as List<ComposeCell>)
                    }
                } else if (state is HistoryState) {
                    val historyItems = state.historyItems
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // The work is launched in the view lifecycle scope, so it is cancelled when
                    // the view is destroyed. ScrollAndBindCoroutine scrolls to the top and then
                    // submits the paging data.
                    viewLifecycleOwner.lifecycleScope.launch(block = ScrollAndBindCoroutine(fragment, historyItems))
                    fragment.applyTopMargins()
                } else if (state is HistorySearchResult) {
                    // The islands are shown whether or not the binding exists; the unavailable
                    // view is filled only when it does, using a dialog model built with the final
                    // flag false.
                    fragment.setIslandsVisible(true)
                    fragment.binding?.let { binding ->
                        val unavailableView = binding.unavailableView as DsUnavailable
                        val viewModel = fragment.getHistoryViewModel()
                        val title = fragment.getString(2131953193)
                        val subtitle = fragment.getString(2131952903)
                        unavailableView.setUnavailableData(
                            HistoryViewModel.buildDialogModel(viewModel, 2131231894, title, subtitle, false)
                        )
                    }
                } else if (state is UpdateFilterState) {
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the filter fragment added by
                    // FilterClickListener is removed together with its own back stack entry.
                    fragment.childFragmentManager.popBackStack("kz.garroro.obnolio#HistoryFilterFragment", 1)
                    fragment.binding?.let { binding ->
                        val filterCell = binding.filterCell as DsCellIconBg
                        // If the view model has no filter title, a string resource is used
                        // instead.
                        val filterTitle = fragment.getHistoryViewModel().getFilterTitle()
                            ?: fragment.getString(2131953188)
                        filterCell.setMainText(filterTitle)
                    }
                } else if (state is SubscriptionReady) {
                    val subscriptionData = state.subscriptionData
                    // The work is launched in the fragment's lifecycleScope rather than the
                    // view's. DispatchEventCoroutine stores the subscription as the pending action
                    // only if no action is already pending.
                    fragment.lifecycleScope.launch(block = DispatchEventCoroutine(fragment, subscriptionData))
                } else if (state is ErrorState) {
                    val error = state.error
                    val binding = fragment.binding
                    if (binding != null) {
                        fragment.setIslandsVisible(true)
                        val unavailableData = if (error.code == "#NETWORK_UNAVAILABLE") {
                            val viewModel = fragment.getHistoryViewModel()
                            val title = fragment.getString(2131953181)
                            val subtitle = fragment.getString(2131952903)
                            HistoryViewModel.buildDialogModel(viewModel, 2131231892, title, subtitle, true)
                        } else {
                            val viewModel = fragment.getHistoryViewModel()
                            val title = fragment.getString(2131953181)
                            val subtitle = fragment.getString(2131952903)
                            HistoryViewModel.buildDialogModel(viewModel, 2131231892, title, subtitle, true)
                        }
                        (binding.unavailableView as DsUnavailable).setUnavailableData(unavailableData)
                    }
                    // applyTopMargins runs even when the binding is null, just as it does for the
                    // history state.
                    fragment.applyTopMargins()
                }
            }
        }
    }
}
