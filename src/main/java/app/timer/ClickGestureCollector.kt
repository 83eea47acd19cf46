/*
 * Tap handler for pointerInput: a tap stores the current wall-clock time in the shared
 * lastClickTime and then calls onClick, and a long press calls onLongClick. The empty onDoubleTap
 * makes a quick second tap count as a double tap, so it does not fire onClick.
 */
package app.timer

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope

class ClickGestureCollector(
    private val onLongClick: (() -> Unit)?,
    private val lastClickTime: MutableLongState,
    private val onClick: (() -> Unit)?,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onDoubleTap = {},
            onLongPress = { onLongClick?.invoke() },
            onPress = {},
            onTap = {
                lastClickTime.longValue = System.currentTimeMillis()
                onClick?.invoke()
            },
        )
    }
}
