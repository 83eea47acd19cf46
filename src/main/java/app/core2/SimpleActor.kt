package app.core2

import actor.ConsumeLoop
import actor.Element
import actor.MessageConsumer
import app.form2.ItemGroup
import app.keys2.ParcelHelpers
import app.security.settings.AppContainer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job as CancellableJob
import kotlinx.coroutines.channels.Channel as ChannelImpl
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import launcher.CoroutineLauncher

/**
 * DataStore's SimpleActor (a message channel drained by one consumer loop, kind 2) that R8 merged into
 * FaceCheckController, split out as it stood there. No file builds FaceCheckController with a scope and
 * a consumer or offers it an element; DataStore keeps its own actor, so it stays listed.
 */
class SimpleActor(@JvmField val kind: Int) {

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var callback: Any? = null

    constructor(
        scope: CoroutineScopeHolder,
        onComplete: ItemGroup,
        consumeMessage: MessageConsumer,
    ) : this(2) {
        owner = scope
        state = consumeMessage
        extra = ParcelHelpers.createChannel(Int.MAX_VALUE, 6, null)
        callback = AtomicInteger(0)
        val job = scope.coroutineContext.get(CancellableJob.Key)
        job?.invokeOnCompletion(AppContainer(11, onComplete, this))
    }

    fun offerElement(element: Element) {
        val result = (extra as ChannelImpl<Any?>).trySend(element)
        if (!result.isClosed) {
            if (result.isFailure) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((callback as AtomicInteger).getAndIncrement() == 0) {
                CoroutineLauncher.launch(owner as CoroutineScopeHolder, null, null, ConsumeLoop(this, null), 3)
            }
        } else {
            val result2 = result.exceptionOrNull()
            throw result2 ?: ClosedSendChannelException("Channel was closed normally")
        }
    }
}
