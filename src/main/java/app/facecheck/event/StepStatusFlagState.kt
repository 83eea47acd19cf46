/*
 * Step state with a step id, a FaceCheckCode status and a boolean flag.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StepStatusFlagState(val stepId: String, val status: FaceCheckCode, val flag: Boolean) : StepState()
