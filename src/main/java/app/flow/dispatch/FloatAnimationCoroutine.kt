/*
 * Suspends while animating the holder's animatable to targetValue with the given spec, first
 * treating it as a one-dimensional float Animatable.
 */
package app.flow.dispatch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

suspend inline fun AnimationHolder.animateFloatTo(targetValue: Float, animationSpec: AnimationSpec<Float>) {
    (this.animatable as Animatable<Float, AnimationVector1D>).animateTo(targetValue, animationSpec)
}
