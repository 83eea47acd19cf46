/*
 * Drives the transfers home screen, which has two lists: frequent transfers (subscriptions) and
 * transfer categories. Each list comes from its own repository and is watched by its own observer.
 * Both observers are registered when the view is built and removed when it is destroyed. On every
 * change, an observer re-reads the other repository's current data, so the full-screen error or
 * loading state is always chosen from both lists together. Taps open transfer targets with
 * analytics tagged by where on the screen they came from. Subscription menus return their choices
 * through nested callback classes.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.getScreenPosition
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.databinding.TransfersMainPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionMenuResult
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionPopupMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource

class TransfersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, ListErrorAct {

    private lateinit var binding: TransfersMainPageFragmentBinding

    /**
     * Nullable, so every flow call below goes through a safe call and quietly does nothing when no
     * TransferFlow is available.
     */
    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)
    /**
     * Both observers are recreated in each onCreateView, so onDestroyView removes exactly the
     * instances that the current view added.
     */
    private lateinit var subscriptionsObserver: ListDataObserver<TransferSubscriptionItem>
    private lateinit var categoriesObserver: ListDataObserver<Category>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be assigned before initWidget and the observers run, because all of
        // them write into binding views.
        binding = TransfersMainPageFragmentBinding.inflate(inflater, container, false)
        initWidget()

        binding.swipeLayout.setOnRefreshListener(this)
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)

        // Reacts to subscription changes. It stops the swipe spinner here because swipe-to-refresh
        // only reloads subscriptions, and it re-attaches the list error handler on every update.
        subscriptionsObserver = object : ListDataObserver<TransferSubscriptionItem>(actor) {
            override fun onChanged(data: ListData<TransferSubscriptionItem>) {
                checkStatus(data, transfersUnit.categoriesRepository.categories.data)
                binding.subscription.setData(data)
                binding.subscription.listErrAct = this@TransfersFragment
                binding.swipeLayout.isRefreshing = false
            }
        }

        // Creates and registers the categories observer, which also reads subscriptions data, so
        // both lists stay consistent in checkStatus.
        initTransfersObserver()

        // Shows the loading overlay right away, before either repository responds, then reloads
        // both lists. The observers later replace the overlay via checkStatus.
        binding.retryLoadMainTransfers.setOnClickListener {
            showLoading()
            transfersUnit.categoriesRepository.forceRefresh()
            transfersUnit.subscriptionRepository.forceRefresh()
        }

        // Registered only after the binding, widget callbacks and categories observer exist, so
        // any update it receives can be rendered.
        transfersUnit.subscriptionRepository.subscriptions.addObserver(subscriptionsObserver)

        return binding.root
    }

    override fun onDestroyView() {
        transfersUnit.subscriptionRepository.subscriptions.removeObserver(subscriptionsObserver)
        transfersUnit.categoriesRepository.categories.removeObserver(categoriesObserver)
        super.onDestroyView()
    }

    private fun initWidget() {
        binding.categories.categoryAct = CategoryActCallback()
        binding.subscription.itemAct = SubscriptionActCallback()
    }

    private fun initTransfersObserver() {
        categoriesObserver = object : ListDataObserver<Category>(actor) {
            override fun onChanged(data: ListData<Category>) {
                // Only category failures can hand control to the flow. An action-unavailable error
                // is checked before update-required, and only the first match is acted on.
                checkError(data)
                // Pairs the new categories with the subscriptions data as it stands now, since
                // this observer has no subscription update of its own.
                checkStatus(transfersUnit.subscriptionRepository.subscriptions.data, data)
                binding.categories.setData(data)
            }
        }
        transfersUnit.categoriesRepository.categories.addObserver(categoriesObserver)
    }

    // Full-screen error or loading state is shown only while both lists are empty.
    private fun checkStatus(
        subscription: ListData<TransferSubscriptionItem>,
        categories: ListData<Category>,
    ) {
        // Error requires empty, failed subscriptions and empty categories that failed or loaded.
        // For example, failed subscriptions with loaded-but-empty categories show the error.
        // Failed subscriptions with categories still loading match neither branch, so both
        // overlays are hidden.
        if (subscription.items.isEmpty() && subscription is ListData.Failed && categories.items.isEmpty() && (categories is ListData.Failed || categories is ListData.Loaded)) {
            showError()
        } else if (subscription.items.isEmpty() && subscription is ListData.Loading && categories.items.isEmpty() && categories is ListData.Loading) {
            showLoading()
        } else {
            hideErrorAndLoading()
        }
    }

    private fun checkError(data: ListData<Category>) {
        if (data is ListData.Failed) {
            when {
                data.error.isActionUnavailable -> flow?.onActionUnavailable(data.error.title)
                data.error.isUpdateRequired -> flow?.onUpdateRequired(
                    data.error.title,
                    data.error.description
                )
            }
        }
    }

    private fun showError() = with(binding) {
        mainLoadingList.visibility = View.GONE
        mainErrorList.visibility = View.VISIBLE
    }

    private fun hideErrorAndLoading() = with(binding) {
        mainErrorList.visibility = View.GONE
        mainLoadingList.visibility = View.GONE
    }

    private fun showLoading() = with(binding) {
        mainErrorList.visibility = View.GONE
        mainLoadingList.visibility = View.VISIBLE
    }

    /**
     * Refreshes only subscriptions. Categories are reloaded through the category retry or the main
     * retry button instead.
     */
    override fun onRefresh() {
        transfersUnit.subscriptionRepository.forceRefresh()
    }

    /**
     * A subscription list error retry behaves exactly like a pull-to-refresh.
     */
    override fun onWillRetryLoadList() {
        onRefresh()
    }

    private inner class CategoryActCallback : CategoryAct {
        override fun onWillRetryLoadCategories() {
            transfersUnit.categoriesRepository.forceRefresh()
        }

        /**
         * The flow's analytics are copied with the categories source. If the flow or its analytics
         * are absent, the target launches with null analytics.
         */
        override fun onItemSelected(launchUrl: String) {
            val analyticsData = flow?.analyticsData?.copy(
                innerSource = TransferInnerSource.TRANSFERS_HOME_CATEGORIES.alias
            )
            TransfersTarget.forUrl(launchUrl = launchUrl, analyticsData = analyticsData).launch(actor)
        }

    }

    private inner class SubscriptionActCallback : SubscriptionAct {
        override fun onItemActionsMenu(item: TransferSubscriptionItem) {
            // Passes the current subscriptions count to the menu dialog. Its result comes back to
            // SubscriptionMenuCallback.
            pushDialogForResult(SubscriptionMenuDialog.create(item, binding.subscription.subscriptionsCount), SubscriptionMenuCallback(actor))
        }

        override fun onItemSelected(item: TransferSubscriptionItem, view: View) {
            // INVERTED items open a popup menu placed at the tapped view's position within the
            // scroll view. Every other type is read as a Simple ext and launches its URL directly,
            // tagged as a frequent transfer.
            if (item.type == TransferType.INVERTED) {
                pushDialogForResult(SubscriptionPopupMenuDialog.create(item, view.getScreenPosition(binding.scrollView, baseActivity)), SubscriptionPopupCallback(actor))
            } else {
                (item.ext as TransferSubscriptionInfoExt.Simple).run {
                    val analyticsData = flow?.analyticsData?.copy(
                        innerSource = TransferInnerSource.TRANSFERS_HOME_FREQUENT.alias
                    )
                    TransfersTarget.forUrl(launchUrl = launchUrl, analyticsData = analyticsData)
                        .launch(actor)
                }
            }
        }
    }

    /**
     * These callbacks are nested, not inner, so they hold no fragment reference. The fragment
     * arrives in onComplete and may be null, in which case nothing happens. Only a Transfer result
     * launches anything.
     */
    class SubscriptionPopupCallback(actor: Actor? = null) : FragmentResultCallback<TransfersFragment, SubscriptionPopupMenuResult>(actor) {
        override fun onComplete(fragment: TransfersFragment?, result: SubscriptionPopupMenuResult) {
            if (result is SubscriptionPopupMenuResult.Transfer) {
                fragment?.let {
                    val analyticsData = fragment.flow?.analyticsData?.copy(
                        innerSource = TransferInnerSource.TRANSFERS_HOME_FREQUENT.alias
                    )
                    TransfersTarget.forUrl(launchUrl = result.launchUrl, analyticsData = analyticsData).launch(fragment.actor)
                }
            }
        }
    }

    /**
     * A Transfer choice launches the transfer. A Rename choice opens the rename screen with the
     * item's id, name and category. Any other result is ignored.
     */
    class SubscriptionMenuCallback(actor: Actor? = null) : FragmentResultCallback<TransfersFragment, SubscriptionMenuResult>(actor) {
        override fun onComplete(fragment: TransfersFragment?, result: SubscriptionMenuResult) {
            fragment?.let {
                if (result is SubscriptionMenuResult.Transfer) {
                    val analyticsData = fragment.flow?.analyticsData?.copy(
                        innerSource = TransferInnerSource.TRANSFERS_HOME_FREQUENT.alias
                    )
                    TransfersTarget.forUrl(launchUrl = result.launchUrl, analyticsData = analyticsData).launch(fragment.actor)
                } else if (result is SubscriptionMenuResult.Rename) {
                    // Hands this callback's actor on, so the rename result is delivered through
                    // the same actor.
                    fragment.pushFragmentForResult(SubscriptionRenameFragment.create(result.transferId, result.transferName, result.transferCategory), SubscriptionRenameCallback(actor))
                }
            }
        }
    }

    class SubscriptionRenameCallback(actor: Actor? = null) : FragmentResultCallback<TransfersFragment, Unit>(actor) {
        /**
         * The rename result is ignored, so no list refresh is triggered from here after a rename.
         */
        override fun onComplete(fragment: TransfersFragment?, result: Unit) {}
    }
}
