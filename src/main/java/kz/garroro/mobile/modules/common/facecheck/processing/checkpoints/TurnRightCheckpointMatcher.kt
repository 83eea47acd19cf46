/*
 * Decides whether a detected face meets a turn-right checkpoint. It converts the face's Y Euler
 * angle to BigDecimal and compares it with the checkpoint value in the way the checkpoint type
 * selects.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kotlin.math.abs
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

object TurnRightCheckpointMatcher : CheckpointMatcher {

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.ABSOLUTE -> face.getStraight() <= checkpoint.value
            // A right turn shows as a negative Y angle here, so negating it makes, for example,
            // -20 become 20, which passes a value of 15.
            CheckpointType.GREATER_THAN_OR_EQUAL -> face.getHeadAngle().negate() >= checkpoint.value
            // Upper-bound checkpoints never match for this turn.
            CheckpointType.LESS_THAN_OR_EQUAL -> false
        }
    }

    private fun Face.getStraight(): BigDecimal {
        return abs(headEulerAngleY).toBigDecimal()
    }

    private fun Face.getHeadAngle(): BigDecimal {
        return headEulerAngleY.toBigDecimal()
    }

}
