/*
 * Receives values from the fragment's flows and updates the subscriptions screen. With actionId 0
 * it renders a BaseState (default, items or error); any other actionId shows the PCM widget from a
 * BlocksItem. CollectSubscriptionsLambda and CollectPcmLambda each create one collector per flow.
 * equals and hashCode are delegated to getFunctionDelegate, a reference to the fragment method
 * that matches the actionId.
 */
package payments.subscriptions

import android.view.View
import app.analytics.payments.PaymentsEvent
import app.banners.BlocksItem
import app.barcode.BaseState
import app.barcode.DefaultState
import app.barcode.ErrorResult
import app.barcode.ItemsResult
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind
import app.barcode.SubscriptionsGroup
import app.security2.AnalyticsEvent
import app.ui.dialog.ViewUtils
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

// actionId 0 collects the subscriptions state, any other value collects the PCM data
class PaymentsFlowCollector(private val fragment: SubscriptionsFragment, private val actionId: Int) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * Both branches run the same test. The other object matches only if it is also a FlowCollector
     * and FunctionAdapter whose delegate reference equals this one's, and anything else is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (actionId == 0) {
            if (other is FlowCollector<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
        } else if (other is FlowCollector<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override suspend fun emit(result: Any?) {
        val fragment = this.fragment
        if (actionId == 0) {
            // A null or non-BaseState value fails this cast. A BaseState that is none of the three
            // handled kinds leaves the screen unchanged.
            val loadPaymentsResult = result as BaseState
            if (loadPaymentsResult is DefaultState) {
                fragment.resetViewState()
            } else if (loadPaymentsResult is ItemsResult) {
                // Unchecked cast, so element types are checked only when the groups are read
                // below.
                val widgetItems = loadPaymentsResult.items as List<SubscriptionsGroup>

                // Shows the list and hides the refresh indicator, spinner and error layout, which
                // ends a reload started from the retry button.
                fragment.binding?.subscriptionsWidget?.setData(widgetItems)
                fragment.binding?.swipeRefresh?.isRefreshing = false
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.binding?.layout?.visibility = View.GONE
                fragment.binding?.scrollView?.visibility = View.VISIBLE

                // Event 29 carries only the first group's size, or 0 when there are no groups or
                // its items are null. For example, groups of 3 and 2 items log 3.
                val logger = fragment.flow?.logger
                if (logger != null) {
                    // number of subscriptions in the first group
                    val subscriptionsCount = (widgetItems.firstOrNull()?.items as List<*>?)?.size ?: 0
                    logger.onResult(AnalyticsEvent(29, subscriptionsCount))
                }

                // reported once if any subscription of any group is a redirect
                if (widgetItems.any { group -> (group.items as Iterable<SubscriptionItem>).any { it.type == SubscriptionKind.REDIRECT } }) {
                    // Fires again on every items emission that contains a redirect, because
                    // nothing records that it was already sent.
                    fragment.flow?.logger?.onResult(PaymentsEvent(5))
                }
            } else if (loadPaymentsResult is ErrorResult) {
                val error = loadPaymentsResult.error

                fragment.binding?.swipeRefresh?.isRefreshing = false
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.binding?.scrollView?.visibility = View.GONE
                fragment.binding?.layout1?.visibility = View.GONE
                // The error layout replaces both the scroll content and layout1, and shows the
                // error title.
                fragment.binding?.layout?.visibility = View.VISIBLE
                fragment.binding?.titleView?.text = error.title
                // Retry uses actionId 1, which shows the spinner, hides this layout and calls
                // loadSubscriptions(true), so the next items or error emission resets these views.
                fragment.binding?.button?.setOnClickListener(PaymentsClickListener(fragment, 1))

                // The error also goes to the flow's failure handling, with false as the second
                // argument.
                fragment.flow?.onActionFailure(error, false)
            }
        } else {
            // In the PCM branch a null value is allowed and ignored.
            val blocksItem = result as BlocksItem?
            val pcmWidget = fragment.binding?.pcmWidget
            if (pcmWidget != null && blocksItem != null) {
                val widgetItems = blocksItem.list
                // The widget is only ever shown here, never hidden. A null or empty list leaves
                // its visibility as it was.
                if (widgetItems != null && !widgetItems.isEmpty()) {
                    ViewUtils.show(pcmWidget)
                    pcmWidget.setPcmData(blocksItem)
                }
            }
        }
    }

    /**
     * Builds a new reference on each call, naming collectSubscriptionsFlow or collectPcmData on
     * this fragment, and equals and hashCode depend only on it.
     */
    override fun getFunctionDelegate(): Function<*> {
        return if (actionId == 0) {
            AdaptedFunctionReference(2, fragment, SubscriptionsFragment::class.java, "collectSubscriptionsFlow", "collectSubscriptionsFlow(Lkz/garroro/mobile/payments/main/model/LoadPaymentsResult;)V", 4)
        } else {
            AdaptedFunctionReference(2, fragment, SubscriptionsFragment::class.java, "collectPcmData", "collectPcmData(Lkz/garroro/core_ui/common/widgets/model/WidgetData;)V", 4)
        }
    }

    /**
     * Both branches use the delegate reference's hash, which keeps hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int {
        return if (actionId == 0) {
            getFunctionDelegate().hashCode()
        } else {
            getFunctionDelegate().hashCode()
        }
    }
}
