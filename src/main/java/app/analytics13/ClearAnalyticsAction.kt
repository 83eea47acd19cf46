/*
 * Clears the analytics client, waits for that job to finish, and reports any exception to the
 * error log with a wrapping message.
 */
package app.analytics13

import logging.wrapClassOf
import kotlinx.coroutines.CoroutineScope

class ClearAnalyticsAction(private val scope: CoroutineScope, private val analytics: AwsAnalytics) {
    suspend operator fun invoke() {
        try {
            val manager = analytics.client
            val job = manager.clear()
            job.join()
        } catch (e: Exception) {
            scope.wrapClassOf().onError(Exception("Failed to clear AwsAnalytics", e))
        }
    }
}
