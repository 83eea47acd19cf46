package app.share.data

import app.analytics16.WorkerApi
import app.message3.SenderData
import app.navigation3.PromoBannerFeature
import app.user.session.ServiceLocator
import app.user.session.UserSession
import senders.Sender
import tasks.BackgroundTask

class SenderResolver(
    internal val analyticsLogger: WorkerApi,
    private val delegate: PromoBannerFeature

) : BackgroundTask {

    override fun start() = runCatching {

    }

    /**
     * The bank's senders (messenger, manager) must supply id and name; the client falls back to
     * the active session.
     */
    fun resolveSender(sender: Sender, senderData: SenderData?): SenderData {
        val (senderId, senderAuthor) = when (sender) {
            Sender.MESSENGER, Sender.MANAGER -> {
                senderData?.id to senderData?.name
            }

            Sender.CLIENT -> {
                val resolvedId =
                    senderData?.id ?: (ServiceLocator.get().userSession as UserSession).activeSession?.id
                val resolvedName =
                    senderData?.name ?: (ServiceLocator.get().userSession as UserSession).activeSession?.personName

                resolvedId to resolvedName
            }

        }

        // Throws IllegalArgumentException when no id can be found, including for a bank sender with
        // null data.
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
