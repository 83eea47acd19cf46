/*
 * Turns a push data notification into a PushOtpCode event on a shared flow, using the
 * notification's data as the code and its push id as the message id.
 */
package app.navigation3

import app.model7.PushOtpCode
import app.model9.ModelDescriptor
import app.model9.PushDataNotification
import kotlinx.coroutines.flow.MutableSharedFlow

class LinkClickAnalyticsCollector(private val eventFlow: MutableSharedFlow<PushOtpCode>) {
    suspend operator fun invoke(analyticsData: ModelDescriptor?) {
        if (analyticsData is PushDataNotification) {
            val payload = analyticsData.data
            // Null or blank data, and any descriptor that is not a PushDataNotification, emit
            // nothing.
            if (!payload.isNullOrBlank()) {
                val caldate = analyticsData.push
                eventFlow.emit(
                    PushOtpCode(
                        code = payload,
                        messageId = caldate.id,
                        analytics = emptyMap()
                    )
                )
            }
        }
    }
}
