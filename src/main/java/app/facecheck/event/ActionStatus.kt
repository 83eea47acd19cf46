/*
 * Frame-state value pairing a form sender with a face check code.
 */
package app.facecheck.event

import app.report.FormSender
import app.scenario.model.FaceCheckCode

class ActionStatus(val action: FormSender, val status: FaceCheckCode) : FaceCheckFrameState()
