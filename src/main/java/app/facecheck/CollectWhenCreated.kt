/*
 * Runs collectEvents while the fragment is at least CREATED, and repeatOnLifecycle cancels it once
 * the lifecycle is destroyed.
 */
package app.faceCheck

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun collectWhenCreated(f: FaceCheckFragment) = f.repeatOnLifecycle(Lifecycle.State.CREATED) { collectEvents(f) }
