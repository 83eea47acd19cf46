/*
 * Checks that the head faces the camera: the absolute yaw from ML Kit must not exceed an ABSOLUTE
 * checkpoint's value, and every other type fails.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face

import java.math.BigDecimal

import kotlin.math.abs

import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

@Suppress("MagicNumber")
object StraightCheckpointMatcher : CheckpointMatcher {
    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            // With a value of 10, a yaw of -8.5 gives 8.5 and matches, while a yaw of 12 does not.
            CheckpointType.ABSOLUTE -> getStraight(face) <= checkpoint.value
            else -> false
        }
    }

    private fun getStraight(face: Face) = BigDecimal(abs(face.headEulerAngleY).toString())
}
