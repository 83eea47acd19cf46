/*
 * Status-state value pairing an action group with a face check code.
 */
package app.facecheck.event

import app.payload3.ActionGroup
import app.scenario.model.FaceCheckCode

class DataStatus(val data: ActionGroup, val status: FaceCheckCode) : FaceCheckStatusState()
