/*
 * Reports fake subscriptions to analytics as the user scrolls a subscriptions list. The
 * constructor stores the layout manager, group and widget as untyped fields, and onScrolled casts
 * them back. On each scroll it takes the first visible item of the group; if that item is FAKE and
 * its hash is not yet in the widget's selectedIds, it logs an analytics event carrying the item's
 * analyticsData and adds the hash. Lookup and logging errors go to PaymentsSdk.logError and are
 * otherwise swallowed.
 */
package app.payments.subscription

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events2.AnalyticsTracker
import app.analytics.events3.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.barcode.SubscriptionKind
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionsGroup
import analytics9.TargetAnalyticData
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign
import payments.PaymentsSdk

/**
 * [type] selects the behaviour: 0 reports fake subscriptions of the redesigned widget,
 * any other value reports fake subscriptions of the classic widget (the date picker's month
 * label, kind 1, is CalendarMonthScrollListener).
 */
internal class ScrollListener : RecyclerView.OnScrollListener {
    val type: Int
    val scrollSource: Any
    val payload: Any
    val owner: Any

    /**
     * When type is 0, layout must be a SubscriptionsWidgetRedesign; for any other type it must be
     * a SubscriptionsWidget. The widget cast in onScrolled happens before either try block, so a
     * mismatch throws out of the callback.
     */
    constructor(manager: LinearLayoutManager, group: SubscriptionsGroup, layout: FrameLayout, type: Int) : super() {
        this.type = type
        scrollSource = manager
        payload = group
        owner = layout
    }

    /**
     * No scroll state change triggers any action, whatever the type.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            else -> {
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            0 -> {
                val widget = owner as SubscriptionsWidgetRedesign
                val item: SubscriptionItem
                try {
                    // When nothing is visible this returns RecyclerView.NO_POSITION (-1), so the
                    // index lookup throws; the catch below logs it and the scroll is ignored.
                    val position = (scrollSource as LinearLayoutManager).findFirstVisibleItemPosition()
                    item = (payload as SubscriptionsGroup).items[position]
                    if (item.type != SubscriptionKind.FAKE) {
                        return
                    }
                } catch (e: Exception) {
                    PaymentsSdk.logError(e)
                    return
                }
                // Each fake subscription is reported once when it becomes the first visible item
                val reported = widget.selectedIds
                // A new tracker is built for every report from the SDK component; a failing cast
                // of either dependency is caught and logged, and the hash is then not recorded.
                try {
                    // Items are keyed by hashCode, so two fake items with equal hashes count as
                    // one: after the first is logged and its hash is added, the second is skipped.
                    if (!reported.contains(item.hashCode())) {
                        AnalyticsTracker(
                            PaymentsSdk.getComponent().analyticsWrapper as app.analytics2.AnalyticsTracker,
                            PaymentsSdk.getComponent().awsManager as AwsAnalytics,
                            TargetAnalyticData()
                        ).log(AnalyticsEvent(2, item.analyticsData))
                        reported.add(item.hashCode())
                    }
                } catch (e: Exception) {
                    PaymentsSdk.logError(e)
                }
            }
            else -> {
                // Same steps as the redesign branch, but against the classic widget's selectedIds
                // set.
                val widget = owner as SubscriptionsWidget
                val item: SubscriptionItem
                try {
                    val position = (scrollSource as LinearLayoutManager).findFirstVisibleItemPosition()
                    item = (payload as SubscriptionsGroup).items[position]
                    if (item.type != SubscriptionKind.FAKE) {
                        return
                    }
                } catch (e: Exception) {
                    PaymentsSdk.logError(e)
                    return
                }
                val reported = widget.selectedIds
                try {
                    if (!reported.contains(item.hashCode())) {
                        AnalyticsTracker(
                            PaymentsSdk.getComponent().analyticsWrapper as app.analytics2.AnalyticsTracker,
                            PaymentsSdk.getComponent().awsManager as AwsAnalytics,
                            TargetAnalyticData()
                        ).log(AnalyticsEvent(2, item.analyticsData))
                        reported.add(item.hashCode())
                    }
                } catch (e: Exception) {
                    PaymentsSdk.logError(e)
                }
            }
        }
    }
}
