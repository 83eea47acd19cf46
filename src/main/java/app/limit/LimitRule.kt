package app.limit

import app.scenario.model.Checkpoint
import outcome.ViewUtils
import thumbnails.DetectedFace

/** One comparison of a face measurement against a checkpoint value (the constants of [LimitCheck]). */
interface LimitRule {
    fun evaluate(checkpoint: Checkpoint, face: DetectedFace): ViewUtils
}
