/*
 * Suspends while animating the holder's float animatable back to 0f with the given spec, like
 * animateFloatTo with a fixed target.
 */
package app.flow.dispatch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

suspend inline fun AnimationHolder.resetFloatAnimation(animationSpec: AnimationSpec<Float>) {
    (this.animatable as Animatable<Float, AnimationVector1D>).animateTo(0f, animationSpec)
}
