/*
 * Decides, per rule, whether a detected face meets a checkpoint's numeric limit. Each constant
 * returns DetailsBase when the limit holds, and KotlinClassRef.NONE when it does not or when the
 * rule ignores that checkpoint type. Each constant of LimitCheck takes one face measurement: an
 * eye-open probability, or the Y head Euler angle as raw, absolute or negated. It turns that value
 * into a BigDecimal through its text form and compares it with checkpoint.value, as
 * checkpoint.type says. Nothing is shared between calls, so the constants can be evaluated in any
 * order.
 */
package app.limit

import app.facecheck.event.DetailsBase
import app.facecheck.event.KotlinClassRef
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType
import app.scenario.model.Checkpoint
import outcome.ViewUtils
import thumbnails.DetectedFace
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Several when blocks below have no else branch and cover the three CheckpointType values. A new
 * CheckpointType entry stops them compiling until each gets a branch. BigDecimal >= and <= use
 * compareTo, so 0.80 and 0.8 count as equal.
 */
enum class LimitCheck : LimitRule {
    ABOVE_ZERO_LIMIT {
        override fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils {
            val limit = checkpoint.value
            return when (checkpoint.type) {
                CheckpointType.ABSOLUTE -> KotlinClassRef.NONE
                CheckpointType.GREATER_THAN_OR_EQUAL -> {
                    // Example: limit 0.7 and probability 0.85 give DetailsBase(false), while 0.5
                    // gives NONE. Text such as NaN or Infinity makes the BigDecimal constructor
                    // throw NumberFormatException.
                    if (BigDecimal("${face.rightEyeOpenProbability}") >= limit &&
                        BigDecimal("${face.rightEyeOpenProbability}") >= limit
                    )
                        DetailsBase(false) else KotlinClassRef.NONE
                }
                CheckpointType.LESS_THAN_OR_EQUAL -> {
                    if (BigDecimal("${face.rightEyeOpenProbability}") <= limit &&
                        BigDecimal("${face.rightEyeOpenProbability}") <= limit
                    )
                        DetailsBase(false) else KotlinClassRef.NONE
                }
            }
        }
    },
    BELOW_ZERO_LIMIT {
        override fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils {
            val limit = checkpoint.value
            return when (checkpoint.type) {
                CheckpointType.ABSOLUTE -> KotlinClassRef.NONE
                CheckpointType.GREATER_THAN_OR_EQUAL -> {
                    if (BigDecimal("${face.leftEyeOpenProbability}") >= limit)
                        DetailsBase(false) else KotlinClassRef.NONE
                }
                CheckpointType.LESS_THAN_OR_EQUAL -> {
                    if (BigDecimal("${face.leftEyeOpenProbability}") <= limit)
                        DetailsBase(false) else KotlinClassRef.NONE
                }
            }
        }
    },
    ABOVE_ABS_LIMIT {
        override fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils {
            return when (checkpoint.type) {
                CheckpointType.ABSOLUTE -> {
                    // Only the size of the angle counts. For an angle of -12 and a limit of 15,
                    // abs gives 12, and 12 <= 15 returns DetailsBase(false).
                    if (BigDecimal("${abs(face.face1.headEulerAngleY)}") <= checkpoint.value)
                        DetailsBase(false) else KotlinClassRef.NONE
                }
                else -> KotlinClassRef.NONE
            }
        }
    },
    BELOW_ABS_LIMIT {
        override fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils {
            val limit = checkpoint.value
            return when (checkpoint.type) {
                CheckpointType.ABSOLUTE -> {
                    if (BigDecimal("${abs(face.face1.headEulerAngleY)}") <= limit)
                        DetailsBase(false) else KotlinClassRef.NONE
                }
                CheckpointType.GREATER_THAN_OR_EQUAL -> {
                    // Unlike the ABSOLUTE branch, this compares the signed angle and returns
                    // DetailsBase(true). An angle of 20 with limit 15 passes, but -20 does not.
                    if (BigDecimal("${face.face1.headEulerAngleY}") >= limit)
                        DetailsBase(true) else KotlinClassRef.NONE
                }
                CheckpointType.LESS_THAN_OR_EQUAL -> KotlinClassRef.NONE
            }
        }
    },
    NEGATED_LIMIT {
        override fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils {
            val limit = checkpoint.value
            return when (checkpoint.type) {
                CheckpointType.ABSOLUTE -> {
                    if (BigDecimal("${abs(face.face1.headEulerAngleY)}") <= limit)
                        DetailsBase(false) else KotlinClassRef.NONE
                }
                CheckpointType.GREATER_THAN_OR_EQUAL -> {
                    // Negation flips the sign before comparing. An angle of -20 becomes 20, which
                    // meets a limit of 15 and returns DetailsBase(true), while +20 becomes -20 and
                    // gives NONE.
                    if (BigDecimal("${face.face1.headEulerAngleY}").negate() >= limit)
                        DetailsBase(true) else KotlinClassRef.NONE
                }
                CheckpointType.LESS_THAN_OR_EQUAL -> KotlinClassRef.NONE
            }
        }
    }
}
