/*
 * Waits for taps in a pointer input scope and, for each tap, wraps block in a new ActionCallback
 * and calls it with the tap position.
 */
package app.render

import app.services.ui.ActionCallback

import androidx.compose.ui.input.pointer.PointerInputScope as AdapterCallbacks

import androidx.compose.foundation.gestures.detectTapGestures

internal class ScopedBlockRunner(private val block: () -> Unit) {

    suspend operator fun invoke(changed: AdapterCallbacks) {
        changed.detectTapGestures(onTap = { ActionCallback(9, block)(it) })
    }
}
