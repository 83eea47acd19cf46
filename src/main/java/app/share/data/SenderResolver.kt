package app.share.data

import app.analytics16.WorkerApi
import app.message3.SenderData
import app.navigation3.PromoBannerFeature
import app.user.session.ServiceLocator
import app.user.session.UserSession
import sender.Sender
import tasks.BackgroundTask

class SenderResolver(
    internal val analyticsLogger: WorkerApi,
    private val delegate: PromoBannerFeature

) : BackgroundTask {

    override fun start() = runCatching {

    }

    /**
     * User senders must supply id and name; model senders fall back to the active session.
     */
    fun resolveSender(sender: Sender, senderData: SenderData?): SenderData {
        val (senderId, senderAuthor) = when (sender) {
            Sender.USER -> {
                senderData?.id to senderData?.name
            }

            Sender.MODEL -> {
                val resolvedId =
                    senderData?.id ?: (ServiceLocator.get().userSession as UserSession).activeSession?.id
                val resolvedName =
                    senderData?.name ?: (ServiceLocator.get().userSession as UserSession).activeSession?.personName

                resolvedId to resolvedName
            }

        }

        // Throws IllegalArgumentException when no id can be found, including for a user sender
        // with null data.
        requireNotNull(senderId) { "senderId can't be null" }
        requireNotNull(senderAuthor) { "senderName can't be null" }

        return SenderData(
            id = senderId,
            name = senderAuthor,
            iconUrl = senderData?.iconUrl
        )

    }

    override fun stop() = runCatching {

    }
}
