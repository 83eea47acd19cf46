/*
 * Compares ML Kit's smiling probability for a face with a checkpoint value in either direction;
 * ABSOLUTE never matches.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face

import java.math.BigDecimal

import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

@Suppress("MagicNumber")
object SmileCheckpointMatcher : CheckpointMatcher {
    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.LESS_THAN_OR_EQUAL -> {
                // ML Kit gives no smiling probability when classification is off, and in that case
                // the checkpoint fails.
                val smile = face.getSmile() ?: return false
                smile <= checkpoint.value
            }
            CheckpointType.GREATER_THAN_OR_EQUAL -> {
                val smile = face.getSmile() ?: return false
                smile >= checkpoint.value
            }
            CheckpointType.ABSOLUTE -> false
        }
    }

    /**
     * The string conversion keeps the decimal form of the float, so 0.7f compares as 0.7.
     */
    private fun Face.getSmile() = smilingProbability
        ?.let { BigDecimal(it.toString()) }
}
