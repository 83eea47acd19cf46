/*
 * Checks head yaw for a turn checkpoint. GREATER_THAN_OR_EQUAL compares the signed yaw, ABSOLUTE
 * compares its magnitude, and LESS_THAN_OR_EQUAL never matches.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face

import java.math.BigDecimal

import kotlin.math.abs

import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

@Suppress("MagicNumber")
object TurnLeftCheckpointMatcher : CheckpointMatcher {
    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.LESS_THAN_OR_EQUAL -> false
            // The comparison is signed, so with a value of 20 a yaw of 25 matches but -25 does
            // not.
            CheckpointType.GREATER_THAN_OR_EQUAL -> getHeadAngle(face) >= checkpoint.value
            // Same test as the ABSOLUTE case in StraightCheckpointMatcher.
            CheckpointType.ABSOLUTE -> getStraight(face) <= checkpoint.value
        }
    }

    private fun getStraight(face: Face) = BigDecimal(abs(face.headEulerAngleY).toString())

    private fun getHeadAngle(face: Face) = BigDecimal(face.headEulerAngleY.toString())
}
