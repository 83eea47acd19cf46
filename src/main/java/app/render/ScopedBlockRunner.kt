package app.render

import app.services.ui.ActionCallback

import input.AdapterCallbacks

import gestures.GestureDetection

internal class ScopedBlockRunner(private val block: () -> Unit) {

    suspend operator fun invoke(changed: AdapterCallbacks) {
        // Runs gesture detection on the given callbacks with block wrapped as the action, so block
        // runs from the detector rather than being called here.
        GestureDetection.detect(changed, null, ActionCallback(9, block), 7)
    }
}
