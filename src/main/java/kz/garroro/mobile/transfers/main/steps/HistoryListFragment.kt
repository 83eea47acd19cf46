/*
 * Shows the transfer history in a swipe-refresh recycler and keeps it fed from the shared history
 * repository. onCreateView builds a HistoryAdapter and a HistoryDataObserver around the recycler
 * and registers the observer with the repository. onDestroyView removes that same observer, so the
 * two calls must stay paired. Retries and filter results both end in the repository's load, and a
 * filter result first stores the chosen filter as the repository's query. Tapping a
 * repeat-transfer item opens its launch URL through the transfers router.
 */
package kz.garroro.mobile.transfers.main.steps

import analytics9.TargetAnalyticData
import app.base5.BaseFragment
import app.callback4.ResultDialogCallback
import app.card.view.CardDetailsListener
import app.card.view.CardSelectable
import app.chat.model2.AppUtils
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import app.flow.base.FlowDelegate
import kk.callerModeOf
import app.list.RetryListener
import app.model.currency.TransfersRouter
import app.payment.util2.ClickDispatcher
import app.facecheck.submit.DependencyFactory as RecyclerItemFactory
import app.transfer8.RepeatTransfer
import app.transfers.analytics.TransferAnalyticsEvent
import app.transfers.history.HistoryAdapter
import app.transfers.history.HistoryDataObserver
import app.transfers.history.HistoryResultListener
import transferanalytics.TransferAnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import history2.HistoryFilterSelected
import history2.HistoryResult
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.transfers.R
import kz.garroro.mobile.transfers.flow.TransferFlow

class HistoryListFragment : BaseFragment(), CardSelectable, CardDetailsListener, RetryListener {

    /**
     * Nullable, so every use below is null-safe, and a missing flow counts as not using the
     * receipt redesign.
     */
    override val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

    /**
     * Kept so onDestroyView removes exactly the callback added in onCreateView; it is null until
     * the first view is created.
     */
    private var presenter: HistoryDataObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.list_fragment, container, false)
        val adapter = HistoryAdapter(this)
        val recycler = view.findViewById<SwipeRecycler>(R.id.recycler)
        recycler.setAdapter(adapter)
        recycler.setOnRefreshListener(RecyclerItemFactory(9))
        // The load-more value is read from an integer resource through the recycler's context.
        recycler.setOnLoadMoreListener(recycler.context.resources.getInteger(2131427421), RecyclerItemFactory(10))
        view.findViewById<ConstraintLayout>(R.id.searchLayout).setOnClickListener(ClickDispatcher(this, 3))
        // Built before registration on the next line, so the repository only ever receives a fully
        // wired observer.
        presenter = HistoryDataObserver(recycler, adapter, this, actor)
        ComponentHolder.getComponent().historyRepository.addDataCallback(presenter)
        // The redesigned receipt dialog reports its result under its own request key
        if (flow?.isReceiptRedesign == true) {
            childFragmentManager.setFragmentResultListener("AbstractTransfersReceiptRedesignDialog#requestKey", this, HistoryResultListener(this, 1))
        } else {
            // The second argument of HistoryResultListener (1 above, 0 here) is what tells the two
            // receipt dialog paths apart.
            childFragmentManager.setFragmentResultListener("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey", this, HistoryResultListener(this, 0))
        }

        return view
    }

    override fun onDestroyView() {
        // Unregistering here, not in onDestroy, matches registering in onCreateView. A recreated
        // view then gets a fresh observer, and the old one, which holds the destroyed recycler, is
        // dropped.
        ComponentHolder.getComponent().historyRepository.removeDataCallback(presenter)
        super.onDestroyView()
    }

    /**
     * Reloads with whatever query the repository currently holds, including one set by the filter
     * callback.
     */
    override fun onWillRetryLoadList() {
        ComponentHolder.getComponent().historyRepository.load()
    }

    /**
     * Does nothing unless the item is a RepeatTransfer and a base activity is attached. The flow's
     * analytics data is copied with the item's analyticsData, or stays null without a flow, and
     * the route is opened with innerSource "transfers_receipt".
     */
    fun openCardDetails(item: Any?) {
        if (item is RepeatTransfer) {
            val activity = baseActivity
            if (activity != null) {
                val launchUrl = AppUtils.parseDeepLink(item.launchUrl)
                val analyticsData = flow?.transferAnalyticsData?.copy(analyticsData = item.analyticsData)
                val route = TransfersRouter.buildRoute(launchUrl, analyticsData)
                route.open(activity, false, flow?.let { callerModeOf(it) }, startedFrom.copy(innerSource = "transfers_receipt"), null)
            }
        }
    }

    class HistoryFilterCallback(actor: ActorContextElement? = null) : ResultDialogCallback(actor) {

        override fun onComplete(fragment: BaseFragment, payload: Any?) {
            // Kotlin casts here throw if the fragment is another type or the payload is null or
            // not a HistoryResult.
            onComplete(fragment as HistoryListFragment?, payload as HistoryResult)
        }

        fun onComplete(obj: HistoryListFragment?, result: HistoryResult) {
            // Any other HistoryResult is ignored, so neither the query nor the list changes.
            if (result !is HistoryFilterSelected) {
                return
            }
            // Analytics is logged only when a filter was chosen, keyed by that filter's key.
            result.historyFilter?.let { period ->
                val analyticsLogger = TransferAnalyticsLogger(
                    ComponentHolder.getComponent().analyticsWrapper,
                    ComponentHolder.getComponent().awsManager,
                    TargetAnalyticData()
                )
                analyticsLogger.onResult(TransferAnalyticsEvent(period.key, 8, 0.toByte()))
            }

            val historyRepository = ComponentHolder.getComponent().historyRepository
            // The query is assigned even when the filter is null, which clears it. A detached
            // fragment still stores the query, and only an attached one reloads now.
            historyRepository.query = result.historyFilter
            if (obj?.context != null) {
                historyRepository.load()
            }
        }
    }
}
