/*
 * Frame-state value carrying a list of frames together with a form sender and a face check code.
 */
package app.facecheck.event

import app.report.FormSender
import app.scenario.model.FaceCheckCode
import java.util.ArrayList

class FramesActionStatus(val frames: ArrayList<FrameData>, val action: FormSender, val status: FaceCheckCode) : FaceCheckFrameState()
