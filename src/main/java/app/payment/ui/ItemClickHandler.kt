/*
 * Dispatches three-argument item and dialog callbacks for several payment and transfer screens,
 * with actionId choosing both the branch and the expected types. Each branch casts owner and the
 * arguments to its own types, so an argument of the wrong type throws ClassCastException. Branches
 * 0 to 2 open receipts for HistoryItem clicks. Branch 3 writes dialog options into flow
 * parameters. Branches 4 and 5 forward a Throwable or cancel. The last two handle HistoryItemData
 * clicks by logging analytics and opening a link or an error alert.
 */
package app.payment.ui

import analytics4.BaseAnalyticsLogger
import android.os.Bundle
import app.alert.AlertBuilder
import app.analytics.events3.AnalyticsEvent
import app.analytics.payments.PaymentsEvent
import kz.garroro.mobile.common.Cancellable // chosen of the two built interfaces with cancel() (actions.model.Cancellable the other); kind 5 has no builder to tell
import app.facecheck3.LambdaDispatcher
import app.form2.Option
import app.functions2.TriFunction
import app.history.HistoryItemData
import app.history2.HistoryItem
import app.transfer.flow.DeferredParser
import app.transfers.history2.SearchDialogAction
import app.transfers.history2.TransfersHistorySearchFragment
import params.ParamsUtils as AnalyticsParamsUtils
import kotlin.coroutines.CoroutineContext
import navigation.ExternalLinkAction
import navigation.WebLinkAction
import payments.history.PaymentHistoryFragment
import app.transfers.ui.SearchParams as PaymentHistorySearchFragment // the history search screen: ScreenDependencyFactory builds kind 2 with it
import payments.ui.DialogClickListener
import subscription.ui.HomeAlertAction
import subscription.ui.HomeDialogAction
import subscription.ui.TransfersHomeFragment
import app.ui.dialog.ViewUtils

class ItemClickHandler(val owner: Any, private val actionId: Int) : TriFunction {

    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (actionId) {
            // In branches 0 and 1, a payment status with ordinal 0 or 2 does nothing, and any
            // other status opens the item's receipt.
            0 -> {
                o as HistoryItem
                o1 as Int
                o2 as Int
                owner as PaymentMainFragment
                when (o.paymentStatus.ordinal) {
                    0, 2 -> {}
                    else -> {
                        owner.flow?.showReceiptFragment(o.receiptUrl)
                    }
                }
            }
            1 -> {
                o as HistoryItem
                o1 as Int
                o2 as Int
                owner as PaymentHistoryFragment
                when (o.paymentStatus.ordinal) {
                    0, 2 -> {}
                    else -> {
                        owner.flow?.showReceiptFragment(o.receiptUrl)
                    }
                }
            }
            // Opens the receipt whatever the status, then logs a search-result click.
            2 -> {
                o as HistoryItem
                o1 as Int
                o2 as Int
                owner as PaymentHistorySearchFragment
                owner.flow?.showReceiptFragment(o.receiptUrl)
                val flow = owner.flow
                val analyticsLogger = flow?.logger
                if (analyticsLogger != null) {
                    val searchText = owner.viewModel.searchText
                    val size = owner.viewModel.items.size
                    // The position is one-based, so an item missing from the list logs 0 (indexOf
                    // gives -1).
                    val indexOf = owner.viewModel.items.indexOf(o) + 1
                    val sessionId = owner.viewModel.sessionId
                    val paymentId = o.paymentId
                    val historyTitle = o.historyTitle
                    analyticsLogger.log(
                        AnalyticsEvent(size as Int?, indexOf, searchText, sessionId, paymentId, historyTitle) // as Int? picks event 17 (search results click), whose parameter order (count, position, query, session, payment, name) the call gives
                    )
                }
            }
            // o is the chosen options, o1 and o2 are two ints passed to PaymentsEvent.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                o as List<Option>
                val intValue = o1 as Int
                val intValue2 = o2 as Int
                owner as DialogClickListener
                // Writes each option's value into the flow parameter with the same id on the
                // current page. Options are silently skipped when flow is null or no parameter
                // matches.
                for (option in o) {
                    val flow = owner.flow
                    if (flow != null) {
                        val parameter = flow.getParameter(option.id, owner.screenArgs.pageIndex)
                        parameter?.updateValue(option.value, true)
                    }
                }
                // The analytics event is sent after all parameter updates, whether or not any
                // update happened.
                val flow2 = owner.flow
                val analyticsLogger = flow2?.logger
                if (analyticsLogger != null) {
                    val serviceId = owner.serviceId
                    val params = owner.analyticsParams.params.toMap()
                    analyticsLogger.log(PaymentsEvent(intValue, intValue2, serviceId, params))
                }
            }
            // Only the Throwable is forwarded. o1 is never checked, and the context is cast but
            // not used.
            4 -> {
                o as Throwable
                o2 as CoroutineContext
                (owner as LambdaDispatcher).invoke(o)
            }
            5 -> {
                o as Throwable
                o1 as Unit
                o2 as CoroutineContext
                (owner as Cancellable).cancel()
            }
            // Clicks on the transfers home screen: a launch URL takes priority over any error.
            6 -> {
                o as HistoryItemData
                o1 as Int
                o2 as Int
                val launchUrl = o.launchUrl
                val it = owner as TransfersHomeFragment
                if (launchUrl != null) {
                    val homeViewModel = it.homeViewModel
                    homeViewModel.handleIntent(ExternalLinkAction(launchUrl))
                } else {
                    val error = o.error
                    if (error != null) {
                        val alertBuilder = AlertBuilder()
                        alertBuilder.title(HomeAlertAction(o, 0))
                        val message = error.description
                        if (message != null) {
                            // The alert text is added only when the error has a description; the
                            // title and button are always set.
                            alertBuilder.text(DeferredParser(message, 12))
                        }
                        alertBuilder.positiveButton(HomeDialogAction(it, 0))
                        val dialog = alertBuilder.build("alert_request_key")
                        ViewUtils.show(dialog, it.childFragmentManager)
                    }
                }
            }
            else -> {
                o as HistoryItemData
                val intValue = o1 as Int
                val intValue2 = o2 as Int
                val fragment = owner as TransfersHistorySearchFragment
                val query = fragment.viewModel.searchText
                val sessionId = fragment.viewModel.eventId
                val transferUrl = o.launchUrl
                // The transfer_url value is taken from the item's launchUrl, which may be null.
                val params = mapOf(
                    "query" to query,
                    "total_suggestions_count" to intValue2.toString(),
                    "total_suggestion_position" to intValue.toString(),
                    "session_id" to sessionId.toString(),
                    "transfer_url" to transferUrl,
                )
                val eventParams = AnalyticsParamsUtils.withNested("params", params, params)
                val flow = fragment.flow
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        val bundle = Bundle()
                        for (entry in eventParams.entries) {
                            val key = entry.key as String
                            var value = entry.value as String?
                            // Bundle values are capped at 100 characters
                            if (value != null && value.length >= 100) {
                                value = value.substring(0, 100)
                            }
                            bundle.putString(key, value)
                        }
                        (logger as BaseAnalyticsLogger).logEvent(
                            "transfers_search_results_click",
                            bundle,
                            TransfersHistorySearchFragment.ANALYTICS_CONFIG
                        )
                    }
                }
                // Navigation happens after the analytics call whether or not a logger exists.
                val launchUrl = o.launchUrl
                if (launchUrl != null) {
                    fragment.viewModel.onIntent(WebLinkAction(launchUrl))
                } else {
                    val alertBuilder = AlertBuilder()
                    alertBuilder.title(HomeAlertAction(o, 1))
                    val error = o.error
                    if (error != null) {
                        val message = error.description
                        if (message != null) {
                            alertBuilder.text(DeferredParser(message, 14))
                        }
                    }
                    alertBuilder.positiveButton(SearchDialogAction(fragment, 1))
                    val dialog = alertBuilder.build("alert_request_key")
                    ViewUtils.show(dialog, fragment.childFragmentManager)
                }
            }
        }
    }
}
