package app.push3

import app.model9.ModelDescriptor
import app.model9.Push
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge

/**
 * Hands incoming pushes and push actions on to the push module's observers. Written from its
 * callers: PushNotificationHandler and NotificationDismissHandler dispatch into it; the push
 * registry builds it (PushComponent with no scope, DataFactory kind 3 with its scope).
 */
class MessageHub(val scope: CoroutineScope? = null) {

    private val pushFlow = MutableSharedFlow<Push>(extraBufferCapacity = 64)

    private val actionFlow = MutableSharedFlow<ModelDescriptor>(extraBufferCapacity = 64)

    val pushes: SharedFlow<Push> get() = pushFlow

    val actions: SharedFlow<ModelDescriptor> get() = actionFlow

    fun dispatchPush(push: Push) {
        pushFlow.tryEmit(push)
    }

    fun dispatchAction(action: ModelDescriptor) {
        actionFlow.tryEmit(action)
    }

    /** The pushes and push actions of the mini-apps named [miniappName] (PushComponent.observeAllMiniapps). */
    fun filterBy(vararg miniappName: String): Flow<Any> = merge(
        pushes.filter { it.miniApp in miniappName },
        actions.filter { it.miniApp in miniappName },
    )
}
