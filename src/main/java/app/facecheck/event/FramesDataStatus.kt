/*
 * Status-state value carrying an insertion-ordered set of frames together with an action group and
 * a face check code.
 */
package app.facecheck.event

import app.payload3.ActionGroup
import app.scenario.model.FaceCheckCode
import java.util.LinkedHashSet

class FramesDataStatus(val frames: LinkedHashSet<FrameData>, val data: ActionGroup, val status: FaceCheckCode) : FaceCheckStatusState()
