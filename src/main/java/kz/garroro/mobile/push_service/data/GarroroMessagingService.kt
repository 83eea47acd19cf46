/*
 * Receives Firebase Cloud Messaging callbacks for the app. Both incoming messages and token
 * refreshes are wrapped in a handler object that gets this service plus the callback's data, and
 * are then launched through the shared ScopedBlockLauncher instead of being processed inside the
 * callback. Every dependency is a Lazy resolved from the push-service container only on first
 * access.
 */
package kz.garroro.mobile.push_service.data

import app.core.StateHolder
import app.mapping5.PushServiceKey
import app.navigation3.BadgesRepositoryImpl
import app.notifications.PushNotificationHandler
import app.notifications.PushTokenUploader
import app.ui.scope.ScopedBlockLauncher
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.PushMessageHandler
import push.TokenUploadHandler

class GarroroMessagingService : FirebaseMessagingService() {

    // Dependencies are looked up by the hash code of their Kotlin class
    val tokenUploader: Lazy<PushTokenUploader> =
        StateHolder.lazyDefault(PushServiceKey.PUSH_SERVICE_DI, PushTokenUploader::class.hashCode())
    /**
     * The same container, lookup key scheme and default scope are used for the notification
     * handler, the launcher and the badges repository.
     */
    val notificationHandler: Lazy<PushNotificationHandler> = PushServiceKey.PUSH_SERVICE_DI.lazyOf(
        PushNotificationHandler::class.hashCode(), true, PushServiceKey.PUSH_SERVICE_DI.defaultScope()
    )
    val scopedLauncher: Lazy<ScopedBlockLauncher> = PushServiceKey.PUSH_SERVICE_DI.lazyOf(
        ScopedBlockLauncher::class.hashCode(), true, PushServiceKey.PUSH_SERVICE_DI.defaultScope()
    )
    val badgesRepository: Lazy<BadgesRepositoryImpl> = PushServiceKey.PUSH_SERVICE_DI.lazyOf(
        BadgesRepositoryImpl::class.hashCode(), true, PushServiceKey.PUSH_SERVICE_DI.defaultScope()
    )

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The base implementation is called before the message is handed off to the launcher.
        super.onMessageReceived(remoteMessage)
        // Reading value resolves the launcher on first use; the handler is given this service, so
        // it can reach the dependencies declared here.
        scopedLauncher.value.launch(PushMessageHandler(this, remoteMessage)::invoke)
    }

    override fun onNewToken(token: String) {
        // Token refreshes go through the same launcher as messages, with the service and the new
        // token passed to the upload handler.
        scopedLauncher.value.launch(TokenUploadHandler(this, token)::invoke)
    }
}
