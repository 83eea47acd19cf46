/*
 * Handles clicks for the payment main screen, using actionId to choose between opening history
 * search and opening the history filter. Both paths close the last screen in the fragment's flow
 * first. Each step reads fragment.flow again and skips itself when that value is null.
 */
package app.payment.ui

import android.view.View
import app.account2.PaymentMainFragment
import app.analytics.events3.AnalyticsEvent

class FragmentClickListener(private val fragment: PaymentMainFragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            // Pops the top screen, then shows the history search screen on the same flow.
            0 -> {
                val flow = fragment.flow
                if (flow != null) {
                    flow.popLast()
                }
                val flow2 = fragment.flow
                if (flow2 != null) {
                    flow2.showHistorySearchFragment()
                }
            }
            else -> {
                val flow = fragment.flow
                val analyticsLogger = flow?.logger
                if (analyticsLogger != null) {
                    analyticsLogger.log(AnalyticsEvent(12))
                }
                val flow2 = fragment.flow
                if (flow2 != null) {
                    flow2.popLast()
                }
                val flow3 = fragment.flow
                if (flow3 != null) {
                    flow3.showHistoryFilterFragment()
                }
            }
        }
    }
}
