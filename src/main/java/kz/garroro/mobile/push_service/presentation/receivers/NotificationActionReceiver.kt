/*
 * Handles broadcasts fired by notification actions by passing the intent and this receiver to a
 * NotificationActionHandler and launching its handle method through a ScopedBlockLauncher. Both
 * dependencies come lazily from the push-service container.
 */
package kz.garroro.mobile.push_service.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.core.StateHolder
import app.mapping5.PushServiceKey
import app.notifications.NotificationDismissHandler
import app.ui.scope.ScopedBlockLauncher
import app.push.action.NotificationActionHandler

/**
 * Keep stops code shrinking from removing or renaming this receiver class.
 */
@Keep
class NotificationActionReceiver : BroadcastReceiver() {

    /**
     * Delegated with by, so the lookup happens on first read rather than when the receiver is
     * created.
     */
    val actionClickUseCase: NotificationDismissHandler by
        StateHolder.lazyDefault(PushServiceKey.PUSH_SERVICE_DI, NotificationDismissHandler::class.hashCode())
    private val executor: ScopedBlockLauncher by PushServiceKey.PUSH_SERVICE_DI.lazyOf(
        ScopedBlockLauncher::class.hashCode(), true, PushServiceKey.PUSH_SERVICE_DI.defaultScope()
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is forwarded even if it is null, and handling is launched through the
        // executor rather than done inside onReceive.
        executor.launch(
            NotificationActionHandler(
                intent,
                this
            )::handle
        )
    }
}
