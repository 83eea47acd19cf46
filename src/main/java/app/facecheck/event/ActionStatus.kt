package app.facecheck.event

import alert.AlertAction
import app.scenario.model.FaceCheckCode

/**
 * A frame state that carries an action and a status, with no frames.
 */
class ActionStatus(val action: AlertAction, val status: FaceCheckCode) : FaceCheckFrameState()
