package gestures

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Compose's tap detection under the call form a hand-built suspend block (app.flow.wiring
 * .BelnoLinSuspend) uses: the block passes itself as the continuation and reads the result.
 */
object TapGestures {
    /**
     * Runs [detectTapGestures] on [scope] with [onDoubleTap] and [onTap] (a handler of the tap
     * position). [mask] is the default-argument mask of the compiled call: its bits 0-2 leave
     * onDoubleTap, onLongPress and onPress at their defaults, so no other handler is passed.
     * Returns COROUTINE_SUSPENDED while it waits for pointer events, as a suspend call does.
     */
    fun detectTaps(
        scope: PointerInputScope,
        onDoubleTap: Function1<Offset, Any?>?,
        onTap: Function1<Offset, Any?>?,
        completion: Continuation<Unit>,
        mask: Int,
    ): Any? {
        val doubleTap: ((Offset) -> Unit)? =
            if (mask and 1 != 0) null else onDoubleTap?.let { handler -> { offset: Offset -> handler(offset); Unit } }
        val tap: ((Offset) -> Unit)? = onTap?.let { handler -> { offset: Offset -> handler(offset); Unit } }
        val detection: suspend () -> Unit = { scope.detectTapGestures(onDoubleTap = doubleTap, onTap = tap) }
        return detection.startCoroutineUninterceptedOrReturn(completion)
    }
}
