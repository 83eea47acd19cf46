/*
 * Drives a list of action sessions in order, sending each frame to the current one and turning its
 * result into a scenario-level event. A completed session moves on to the next and adds its report
 * to collected and its kept frames to faceIds. After the last session these are bundled into an
 * ActionGroup. A failed session ends the scenario with the reports gathered so far.
 */
package app.flow.step2

import app.call.model.BaseImageProcessor
import app.facecheck.event.ActionStatus
import app.facecheck.event.DataHolder
import app.facecheck.event.DataStatus
import app.facecheck.event.FramesActionStatus
import app.facecheck.event.FramesDataStatus
import app.facecheck.event.StatusChange
import app.facecheck.event.StatusFlag
import app.facecheck.event.StatusOnly
import app.facecheck.event.FrameData
import app.frame.config.FrameData as RawFrame
import app.payload3.ActionGroup
import app.report.FormSender

internal class ScenarioRunner(
    val scenarioId: String,
    val actions: ArrayList<ActionSession>
) {
    private var actionIndex = 0
    /**
     * Construction throws if actions is empty, since index 0 is read at once.
     */
    var currentSession: ActionSession = actions[actionIndex]
        private set

    val collected = ArrayList<Any>()
    /**
     * A LinkedHashSet keeps first-seen order and drops frames equal to ones already added.
     */
    val faceIds   = LinkedHashSet<FrameData>()

    /**
     * With 2 sessions, the first completion raises actionIndex to 1, switches the session and
     * returns StatusOnly. The second raises it to 2 and returns the final FramesDataStatus.
     */
    fun onStepResult(result: FramesActionStatus): DataHolder {
        actionIndex++
        collected.add(result.action)
        faceIds.addAll(result.frames)
        return if (actionIndex < actions.size) {
            currentSession = actions[actionIndex]
            DataHolder(StatusOnly(result.status))
        } else {
            val payload = ActionGroup(1, scenarioId, collected)
            DataHolder(FramesDataStatus(faceIds, payload, result.status))
        }
    }

    suspend fun runSession(p: BaseImageProcessor?): DataHolder {
        // The cast throws if the session returns another type; the when has no else, so these
        // three cases are the subtypes it must handle.
        return when (val data = currentSession.processFrame(p).data as app.facecheck.event.FaceCheckFrameState) {
            is FramesActionStatus -> onStepResult(data)
            is ActionStatus -> {
                // A failure adds the failed report and returns the group without moving to another
                // session.
                collected.add(data.action)
                DataHolder(DataStatus(ActionGroup(1, scenarioId,collected), data.status))
            }
            is StatusChange -> DataHolder(StatusFlag(data.status,data.isFaceDataGranted))
        }
    }

    /**
     * Same mapping as runSession for raw tracked frames.
     */
    suspend fun runSessionWithId(tracked: RawFrame): DataHolder {
        return when (val data = currentSession.processTrackedFrame(tracked).data as app.facecheck.event.FaceCheckFrameState) {
            is FramesActionStatus -> onStepResult(data)
            is ActionStatus -> {
                collected.add(data.action)
                DataHolder(DataStatus(ActionGroup(1, scenarioId ,collected),data.status))
            }
            is StatusChange -> DataHolder(StatusFlag(data.status,data.isFaceDataGranted))
        }
    }
}
