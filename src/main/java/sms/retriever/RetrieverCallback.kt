/*
 * Serves two separate jobs, chosen by the constructor that built it. Kind 0 measures how long the
 * SMS retriever took to start and reports the result through the owning SmsRetrieverClient. Kind 1
 * draws a filled circle into a DrawScope when a SelectionState is Selected. The startedAt field
 * holds a start timestamp for kind 0 and a packed color for kind 1.
 */
package sms.retriever

import app.analytics.AnalyticsEvent
import app.error.RetrieverStatus
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode
import app.selection.SelectionState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope as d_2
import java.util.concurrent.TimeUnit

internal class RetrieverCallback : Function1<Any?, Unit> {
    // 0 handles the SMS retriever start, otherwise draws for a selected state
    private val kind: Int
    private val startedAt: Long
    private val target: Any

    constructor(startedAt: Long, target: SmsRetrieverClient) {
        kind = 0
        this.startedAt = startedAt
        this.target = target
    }

    constructor(target: SelectionState, color: Long) {
        kind = 1
        this.target = target
        this.startedAt = color
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // measure how long the client took to start
                val finishedAt = System.currentTimeMillis() - startedAt
                // Starts that take 2000 ms or more are errors: an elapsed 2500 goes to onError,
                // while 1500 goes to debug and also sends a START analytics event.
                val timeout = TimeUnit.SECONDS.toMillis(2)
                val client = target as SmsRetrieverClient
                if (finishedAt >= timeout) {
                    client.logger.onError(Exception("SmsRetriever started slow, time={$finishedAt}ms"))
                } else {
                    client.logger.debug("Sms Retriever Api client started with time={$finishedAt}ms")
                    client.analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.START, client.session, null as SmsRetrieverErrorCode?))
                }
            }
            else -> {
                // Only this branch reads the argument, and it must be a DrawScope or the cast
                // throws.
                val drawScope = o as d_2
                // Only draw when selected
                if (target as SelectionState == SelectionState.Selected) {
                    // The Long color is read back as the raw ULong bits that Color stores.
                    drawScope.drawCircle(Color(startedAt.toULong()))
                }
            }
        }
    }
}
