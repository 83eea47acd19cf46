package app.flow.dispatch

import app.coroutines.ContinuationHandle
import app.coroutines.ContinuationHandleImpl
import app.stream.state.RecomposerCore
import app.stream.state.RecomposerPhase
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * The frame awaiter resume that R8 merged into LazyInitializer (kind 19: Compose runtime's
 * Recomposer resuming its frame clock awaiter, or failing once it shuts down), split out as it stood
 * there. No project file builds this kind.
 */
class RecomposerFrameAwaiter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The awaiter is taken and the phase checked under stateLock. At or below ShuttingDown
        // this throws a CancellationException whose cause is closeCause.
        19 -> {
            val recomposer = target as RecomposerCore
            val handle: ContinuationHandle? = synchronized(recomposer.stateLock) {
                val awaiter = recomposer.takeFrameAwaiter()
                if ((recomposer.currentState.value as RecomposerPhase) <= RecomposerPhase.ShuttingDown) {
                    val cause = recomposer.closeCause
                    val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(cause)
                    throw exception
                }
                awaiter
            }

            // Null when no frame awaiter was pending. Resuming happens after the lock is released.
            if (handle != null) {
                val unit = Unit

                (handle as ContinuationHandleImpl).resumeWith(Result.success(unit))
            }
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
