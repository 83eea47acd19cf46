package app.payments.subscription

import android.text.format.DateUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events2.AnalyticsTracker
import app.analytics.events3.AnalyticsEvent
import app.barcode.SubscriptionKind
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionsGroup
import analytics9.TargetAnalyticData
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.i_2
import com.google.android.material.datepicker.l_2
import com.google.android.material.datepicker.p_2
import com.google.android.material.datepicker.t_2
import java.util.Calendar
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign
import payments.PaymentsSdk

/**
 * [type] selects the behaviour: 0 reports fake subscriptions of the redesigned widget,
 * 1 updates the month label of the date picker, any other value reports fake
 * subscriptions of the classic widget.
 */
internal class ScrollListener : RecyclerView.OnScrollListener {
    val type: Int
    val scrollSource: Any
    val payload: Any
    val owner: Any

    /**
     * The owner must be the widget matching the type: the redesigned widget for 0, the classic
     * widget for any other value except 1.
     */
    constructor(manager: LinearLayoutManager, group: SubscriptionsGroup, layout: FrameLayout, type: Int) : super() {
        this.type = type
        scrollSource = manager
        payload = group
        owner = layout
    }

    /**
     * This constructor always selects type 1; the casts in the callbacks depend on the fields
     * holding exactly these objects.
     */
    constructor(calendar: i_2, monthsAdapter: p_2, monthButton: MaterialButton) : super() {
        type = 1
        owner = calendar
        scrollSource = monthsAdapter
        payload = monthButton
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            1 -> {
                // Zero is the idle scroll state, so the month text is announced once the scroll
                // settles, not on every frame.
                if (newState == 0) {
                    recyclerView.announceForAccessibility((payload as MaterialButton).text)
                }
            }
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
                    // A position of -1 or past the end of the list throws here; the catch logs it
                    // and skips tracking for this scroll event.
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
                try {
                    // Items are keyed by hash code, so two distinct items with equal hashes are
                    // reported only once.
                    if (!reported.contains(item.hashCode())) {
                        AnalyticsTracker(
                            PaymentsSdk.getComponent()().analyticsClient,
                            PaymentsSdk.getComponent()().analyticsContext,
                            TargetAnalyticData()
                        ).log(AnalyticsEvent(2, item.analyticsData))
                        // The hash is recorded only after send returns; if send throws, the item
                        // is retried on a later scroll.
                        reported.add(item.hashCode())
                    }
                } catch (e: Exception) {
                    PaymentsSdk.logError(e)
                }
            }
            1 -> {
                val calendar = owner as i_2
                // Scrolling back (negative dx) takes the first visible month and scrolling forward
                // takes the last, so the label follows the direction of travel.
                val position = if (dx < 0) {
                    (calendar.A.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                } else {
                    (calendar.A.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
                val constraints = (scrollSource as p_2).d
                val current = t_2.a(constraints.c.c)
                // The position counts months from the start of the constraints, so position 3 from
                // January gives April.
                current.add(Calendar.MONTH, position)
                calendar.i = l_2(current)
                val month = t_2.a(constraints.c.c)
                month.add(Calendar.MONTH, position)
                // Using the first of the month keeps the label from depending on the day of the
                // starting date.
                month.set(Calendar.DAY_OF_MONTH, 1)
                val firstOfMonth = t_2.a(month)
                firstOfMonth.get(Calendar.MONTH)
                firstOfMonth.get(Calendar.YEAR)
                firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK)
                firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
                firstOfMonth.timeInMillis
                val text = DateUtils.formatDateTime(null, firstOfMonth.timeInMillis, 8228)
                (payload as MaterialButton).text = text
            }
            else -> {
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
                // The classic widget keeps its own set of reported hashes, separate from the
                // redesigned widget.
                val reported = widget.selectedIds
                try {
                    if (!reported.contains(item.hashCode())) {
                        AnalyticsTracker(
                            PaymentsSdk.getComponent()().analyticsClient,
                            PaymentsSdk.getComponent()().analyticsContext,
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
