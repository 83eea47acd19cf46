/*
 * Decides whether the eye-open probabilities ML Kit reports for a face meet a checkpoint's
 * threshold. The threshold applies to both eyes at once. Only the two comparison types are tested,
 * and ABSOLUTE never matches.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face

import java.math.BigDecimal

import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

@Suppress("MagicNumber")
object BlinkCheckpointMatcher : CheckpointMatcher {

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.LESS_THAN_OR_EQUAL -> {
                // If checkNotNull gives null, the checkpoint fails instead of throwing. Both eyes
                // must pass, so 0.1 and 0.3 against a value of 0.2 gives false.
                val (leftEye, rightEye) = checkNotNull(face.getLeftEye(), face.getRightEye()) ?: return false
                leftEye <= checkpoint.value && rightEye <= checkpoint.value
            }
            CheckpointType.GREATER_THAN_OR_EQUAL -> {
                val (leftEye, rightEye) = checkNotNull(face.getLeftEye(), face.getRightEye()) ?: return false
                leftEye >= checkpoint.value && rightEye >= checkpoint.value
            }
            CheckpointType.ABSOLUTE -> false
        }
    }

    /**
     * Converting through the float's string keeps its short decimal form, so 0.1f becomes 0.1 and
     * not the long binary expansion of the float.
     */
    private fun Face.getLeftEye() = leftEyeOpenProbability
        ?.let { BigDecimal(it.toString()) }

    private fun Face.getRightEye() = rightEyeOpenProbability
        ?.let { BigDecimal(it.toString()) }
}
