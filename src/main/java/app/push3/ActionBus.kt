package app.push3

import app.model9.ModelDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Carries the actions taken on push notifications (open, install, data) to their handlers.
 * Written from its callers: PushNotificationHandler and NotificationDismissHandler process actions
 * into it; the push registry builds it (PushComponent with no scope, DataFactory kind 5 with its
 * scope).
 */
class ActionBus(val scope: CoroutineScope? = null) {

    private val actionFlow = MutableSharedFlow<ModelDescriptor>(extraBufferCapacity = 64)

    val actions: SharedFlow<ModelDescriptor> get() = actionFlow

    fun processAction(action: ModelDescriptor) {
        actionFlow.tryEmit(action)
    }

    /** The push actions of the mini-apps named [miniappName] (PushComponent.observeSelectedMiniapps). */
    fun filterBy(vararg miniappName: String): Flow<Any> = actions.filter { it.miniApp in miniappName }
}
