/*
 * Tests whether one detected face meets one checkpoint; as a fun interface, a lambda can implement
 * it.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face

import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint

fun interface CheckpointMatcher {
    fun matches(checkpoint: Checkpoint, face: Face): Boolean
}
