/*
 * Shows the transfers main screen: a categories widget and a subscription list under a
 * pull-to-refresh layout, plus an empty layout. Two TransfersDataObserver instances, built with 1
 * and 0, are registered with the subscription and categories state stores in onCreateView and
 * removed in onDestroyView. Pull-to-refresh and retry both run onRefresh. onRefresh reloads
 * categories and starts a subscription request unless one is already running. updateEmptyState
 * compares the previous and new ContentState to choose which layouts are visible.
 */
package kz.garroro.mobile.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base5.BaseFragment
import app.binding2.TransfersFragmentBinding
import app.callback3.ContentState
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.callback4.ResultDialogCallback
import groups.EntityConverters
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import app.flow.base.FlowDelegate
import app.list.RetryListener
import app.payment.util2.ClickDispatcher
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.transfers.history.CategoryClickListener
import app.transfers.history.ItemClickListener
import app.transfers.history.SubscriptionMenuResultListener
import app.transfers.history.TransfersDataObserver
import kz.garroro.mobile.transfers.R
import kz.garroro.mobile.transfers.flow.TransferFlow

class TransfersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RetryListener {

    override val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

    /**
     * Assigned in onCreateView, so showEmptyView and updateEmptyState must only run after the view
     * exists.
     */
    lateinit var binding: TransfersFragmentBinding
    private lateinit var subscriptionObserver: TransfersDataObserver
    /**
     * Despite its name, this observer is registered with the categories state store.
     */
    private lateinit var historyObserver: TransfersDataObserver

    fun showEmptyView() {
        binding.contentLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransfersFragmentBinding.inflate(inflater, container, false)
        binding.transfersWidget.categoryAct = CategoryClickListener(this)
        binding.subscriptionList.itemAct = ItemClickListener(this)
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setColorSchemeResources(R.color.color_accent)
        subscriptionObserver = TransfersDataObserver(this, actor, 1)
        historyObserver = TransfersDataObserver(this, actor, 0)
        (ComponentHolder.getComponent().categoriesRepository.stateStore).addDataCallback(historyObserver)
        binding.retryButton.setOnClickListener(ClickDispatcher(this, 6))
        (ComponentHolder.getComponent().subscriptionRepository.stateStore).addDataCallback(subscriptionObserver)
        // Each subscription dialog has its own request key and listener argument (0 or 1), so
        // results from either dialog reach this fragment.
        childFragmentManager.setFragmentResultListener("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#requestKey", this, SubscriptionMenuResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("kz.garroro.mobile.SubscriptionPopupMenuDialog#requestKey", this, SubscriptionMenuResultListener(this, 1))

        // Runs on every view creation and is skipped when there is no flow.
        flow?.logViewedExperiment()

        return binding.root
    }

    /**
     * Removes each observer from the store it was added to, so no callback outlives the binding it
     * updates.
     */
    override fun onDestroyView() {
        (ComponentHolder.getComponent().subscriptionRepository.stateStore).removeDataCallback(subscriptionObserver)
        (ComponentHolder.getComponent().categoriesRepository.stateStore).removeDataCallback(historyObserver)
        super.onDestroyView()
    }

    /**
     * Retry takes the same path as pull-to-refresh.
     */
    override fun onWillRetryLoadList() {
        onRefresh()
    }

    override fun onRefresh() {
        // Categories reload unconditionally; only the subscription request is deduplicated.
        ComponentHolder.getComponent().categoriesRepository.i()
        ComponentHolder.getComponent().subscriptionRepository.run {
            // Start a new request unless the current one is still in progress
            if (pendingRequest?.isCompleted() != false) {
                // The check passes for a null request (none yet) and for a completed one. Only an
                // in-flight request, where isCompleted is false, is kept instead of being
                // replaced.
                pendingRequest = p()
            }
        }
    }

    class SubscriptionRenameCallback(actor: ActorContextElement? = null) : ResultDialogCallback(actor) {

        override fun onComplete(fragment: BaseFragment, payload: Any?) {
        }
    }

    companion object {

        @JvmStatic
        fun updateEmptyState(fragment: TransfersFragment, oldState: ContentState, state: ContentState) {
            // Example: previous state failed with no items and new state loaded with no items. In
            // that case the content layout is shown and the empty layout hidden.
            if (oldState.items.isEmpty() && oldState is FailedState && state.items.isEmpty() && (state is FailedState || state is LoadedState)) {
                fragment.binding.emptyLayout.visibility = View.GONE
                fragment.binding.contentLayout.visibility = View.VISIBLE
            } else if (oldState.items.isEmpty() && oldState is LoadingState && state.items.isEmpty() && state is LoadingState) {
                // Loading with no items followed by loading with no items shows the empty layout.
                fragment.showEmptyView()
            } else {
                // Every other transition hides both layouts, including any state that has items.
                fragment.binding.contentLayout.visibility = View.GONE
                fragment.binding.emptyLayout.visibility = View.GONE
            }
        }
    }
}
