package app.keys2

import android.view.KeyEvent

/**
 * Wraps a platform [KeyEvent].
 *
 * @param keyEvent Original [KeyEvent] that is being wrapped.
 */
data class KeyEventWrapper(
    val keyEvent: KeyEvent,
) {
    /**
     * Names the wrapped value nativeKeyEvent in output, while the property itself is keyEvent.
     */
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
