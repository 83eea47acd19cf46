/*
 * Converts a push data notification into an SmsPushOtpData event on a shared flow, with the
 * notification data as the code, the push id as the message id and empty analytics.
 */
package app.navigation3

import app.model9.ModelDescriptor
import app.model9.PushDataNotification
import app.parcel2.SmsPushOtpData
import kotlinx.coroutines.flow.MutableSharedFlow

class LinkClickCollector(private val eventFlow: MutableSharedFlow<SmsPushOtpData>) {
    suspend operator fun invoke(linkEvent: ModelDescriptor?) {
        if (linkEvent is PushDataNotification) {
            val otp = linkEvent.data
            // A null or blank code, or a descriptor of another type, leaves the flow untouched.
            if (!otp.isNullOrBlank()) {
                val price = linkEvent.push
                eventFlow.emit(
                    SmsPushOtpData(
                        code = otp,
                        messageId = price.id,
                        analytics = emptyMap()
                    )
                )
            }
        }
    }
}
