/*
 * Runs ClearSecondaryTablesJob on the session's scope, waits for it to finish, and reports any
 * failure with a wrapping message.
 */
package app.analytics13

import logging.wrapClassOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClearUserPropertiesAction(private val scope: CoroutineScope, private val analytics: AwsAnalytics) {
    suspend operator fun invoke() {
        try {
            val manager = analytics.client
            val session = manager.session
            // This local name shadows the constructor scope only inside try, so the catch block
            // reports through the class's own scope.
            val scope = session.scope
            val coroutine: Job = scope.launch {
                val job = ClearSecondaryTablesJob(session, null)
                job.invoke()
            }
            coroutine.join()
        } catch (e: Exception) {
            scope.wrapClassOf().onError(Exception("Failed to clear user properties AwsAnalytics", e))
        }
    }
}
