/*
 * Step state holding only a step id and its FaceCheckCode status.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StepStatusState(val stepId: String, val status: FaceCheckCode) : StepState()
