/*
 * Drives a label alpha Animatable from the enabled flag, focus flag and field state: it eases to 0
 * or 1 over 100 ms, snaps straight to 1, or does nothing for DISABLED and READ_ONLY fields.
 */
package app.messenger.query

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import textfield.AlertKind

/**
 * Animates the label alpha of a text field to match its focus and content.
 */
suspend fun FocusAlphaAnimator(
    enabled: Boolean,
    alpha: Animatable<Float, AnimationVector1D>,
    focusedState: MutableState<Boolean>,
    interactionState: MutableState<AlertKind>,
) {
    if (!enabled || alpha.value == 1.0f) {
        if (interactionState.value == AlertKind.DISABLED || interactionState.value == AlertKind.READ_ONLY) {
            return
        }
        // Fades out only when the field is unfocused and enabled is false.
        val targetValue = if (!focusedState.value && !enabled) 0.0f else 1.0f
        alpha.animateTo(targetValue, tween(durationMillis = 100))
    } else {
        alpha.snapTo(1.0f)
    }
}
