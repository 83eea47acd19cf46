/*
 * Runs one timed face action: the first frame only starts the clock, and each later frame is
 * checked against the deadline, run through the detector and recorded as per-frame face metrics.
 * After that the frame does one of three things: restarts the action if the tracked face changed,
 * checks the current checkpoint once enough frames exist, or reports a not-granted status.
 * Checkpoints are passed strictly in order through stepIndex, using a limit rule chosen by action
 * type. The lists frames, pending and results persist across calls until start clears them, and
 * complete hands them out as the final report.
 */
package app.flow.step2

import app.call.model.BaseImageProcessor
import camera2.CaptureCallback
import app.facecheck.event.ActionStatus
import app.facecheck.event.BackPressCallback
import app.facecheck.event.DataHolder
import app.facecheck.event.DetailsBase
import app.facecheck.event.FramesActionStatus
import app.facecheck.event.FrameData
import app.facecheck.event.StatusChange
import app.facecheck4.FaceOverlayGeometry
import app.filter.DisplaySettings
import app.frame.config.FaceFrameImage
import app.frame.config.FrameData as RawFrame
import app.limit.LimitCheck
import app.report.FormSender
import app.scenario.model.Action
import app.scenario.model.ActionName
import java.util.Date

internal class ActionSession(
    config: DisplaySettings,
    private val action: Action
) {
    private val detector = CaptureCallback(config, action.precondition.required)
    private val limit = when (action.actionType) {
        ActionName.SMILE -> LimitCheck.BELOW_ABS_LIMIT
        ActionName.EYES_CLOSE -> LimitCheck.NEGATED_LIMIT
        ActionName.HEAD_LEFT -> LimitCheck.ABOVE_ZERO_LIMIT
        ActionName.HEAD_RIGHT -> LimitCheck.ABOVE_ABS_LIMIT
        ActionName.EYES_OPEN -> LimitCheck.BELOW_ZERO_LIMIT
    }

    /**
     * Absolute time in epoch millis, set only by startTimer; startedAt stays null until then, and
     * that null is what marks the session as not yet started.
     */
    var deadline = 0L
        private set
    var startedAt: Date? = null
    /**
     * Tracking id of the face seen on the previous recorded frame; null only before the first one,
     * so the first face can never trigger a restart.
     */
    private var lastFaceNumber: Int? = null
    var stepIndex = 0
        private set

    val frames    = ArrayList<FrameData>()
    val pending   = ArrayList<FaceFrameImage>()
    val results   = ArrayList<String>()

    /**
     * Resets checkpoint progress and collected data but not startedAt or deadline, so a face
     * change keeps the time already spent.
     */
    fun start(frame: FaceFrameImage): DataHolder {
        stepIndex     = 0
        results.clear()
        frames.clear()
        pending.clear()
        detector.enabled = false
        lastFaceNumber = frame.face.trackingId
        return DataHolder(StatusChange(action.code, false))
    }

    /**
     * Expects stepIndex to be below the checkpoint count, which the completion check in both frame
     * methods ensures first. A non-DetailsBase status leaves stepIndex unchanged, so the same
     * checkpoint is tried on the next frame. For example, with 3 checkpoints and stepIndex at 2, a
     * DetailsBase result raises it to 3, and 3 >= 3 completes the action.
     */
    fun advance(frame: FaceFrameImage, p: BaseImageProcessor?): DataHolder {
        val checkpoint = action.checkpoints[stepIndex]
        val status = limit.evaluate(checkpoint, frame.face)
        if (status is DetailsBase && checkpoint.required) {
            stepIndex++
            frame.image.stop()
            pending.add(frame)
        } else if (status is DetailsBase) {
            stepIndex++
        }
        // A status that is not a DetailsBase counts as not granted.
        val passed = (status as? DetailsBase)?.granted ?: false
        return if (stepIndex >= action.checkpoints.size) {
            complete(p)
        } else {
            lastFaceNumber = frame.face.trackingId
            DataHolder(StatusChange(action.code, passed))
        }
    }

    /**
     * Reports COMPLETED with the time span from startedAt to now, the recorded frames and the
     * detector labels.
     */
    fun complete(p: BaseImageProcessor?): DataHolder {
        p?.stop()
        return DataHolder(
            FramesActionStatus(
                frames = pending,
                action = FormSender(
                    action.code,
                    BackPressCallback.COMPLETED,
                    startedAt,
                    Date(),
                    frames,
                    results
                ),
                status = action.code
            )
        )
    }

    fun startTimer(): DataHolder {
        startedAt = Date()
        // action.order is added as a duration in milliseconds, so an order of 5000 sets the
        // deadline to 5 seconds after the first frame.
        deadline = System.currentTimeMillis() + action.order
        return DataHolder(StatusChange(action.code, false))
    }

    /**
     * The checks run in a fixed order: start, then timeout, then completion. A timeout therefore
     * wins over an already finished checkpoint list, and the frame that starts the timer is not
     * analysed.
     */
    suspend fun processFrame(p: BaseImageProcessor?): DataHolder {
        if (startedAt == null) {
            return startTimer()
        } else if (System.currentTimeMillis() >= deadline) {
            // The failure report carries whatever frames and labels were gathered before the
            // deadline.
            return DataHolder(
                ActionStatus(
                    FormSender(
                        action.code,
                        BackPressCallback.FAILED,
                        startedAt,
                        Date(),
                        frames,
                        results
                    ),
                    action.code
                )
            )
        } else if (stepIndex >= action.checkpoints.size) {
            return complete(p)
        }
        val detected = detector.processFrame(p, action.code)
        results.addAll(detected.labels)
        val face = detected.face
        // Percentage of the face's bounding box, stored with the frame.
        val visibleShare = FaceOverlayGeometry.faceAreaPercent(face.boundingBox2)
        // Chosen: each field from its namesake face value, as the older twin FaceCheckActionProcessor
        // fills FaceCheckFrameMeta; the first commit's made-up face names stood in other slots.
        frames += FrameData(detected.frameId, face.trackingId, face.leftEyeOpenProbability, face.rightEyeOpenProbability, face.face1.headEulerAngleY, face.face1.headEulerAngleZ, face.smilingProbability, Date(), visibleShare)
        // A different tracked face restarts the action from its first checkpoint
        return when {
            lastFaceNumber != null && lastFaceNumber != detected.face.trackingId -> start(detected)
            // Checkpoints are evaluated only once frames reaches minCount. With minCount 5, frames
            // 1 to 4 just return not granted, and the fifth frame evaluates checkpoint 0.
            frames.size >= action.precondition.minCount -> advance(detected, p)
            else -> {
                // Remembered so the next frame can detect a face change.
                lastFaceNumber = detected.face.trackingId
                DataHolder(StatusChange(action.code, false))
            }
        }
    }

    /**
     * Same flow as processFrame for a raw tracked frame, without a processor, so completion stops
     * nothing.
     */
    suspend fun processTrackedFrame(tracked: RawFrame): DataHolder {
        if (startedAt == null) {
            return startTimer()
        } else if (System.currentTimeMillis() >= deadline) {
            return DataHolder(
                ActionStatus(
                    FormSender(
                        action.code,
                        BackPressCallback.FAILED,
                        startedAt,
                        Date(),
                        frames,
                        results
                    ),
                    action.code
                )
            )
        } else if (stepIndex >= action.checkpoints.size) {
            return complete(null)
        }
        val detected = detector.processRawFrame(tracked, action.code)
        results.addAll(detected.labels)
        val face = detected.face
        val visibleShare = FaceOverlayGeometry.faceAreaPercent(face.boundingBox2)
        // The frame id is the raw frame's own id, the one processRawFrame gives its result.
        // Other fields chosen as in processFrame.
        frames += FrameData(tracked.id, face.trackingId, face.leftEyeOpenProbability, face.rightEyeOpenProbability, face.face1.headEulerAngleY, face.face1.headEulerAngleZ, face.smilingProbability, Date(), visibleShare)
        return when {
            lastFaceNumber != null && lastFaceNumber != detected.face.trackingId -> start(detected)
            frames.size >= action.precondition.minCount -> advance(detected, null)
            else -> {
                lastFaceNumber = detected.face.trackingId
                DataHolder(StatusChange(action.code, false))
            }
        }
    }
}
