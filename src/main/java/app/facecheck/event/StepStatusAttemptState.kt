/*
 * Step state with a step id, a FaceCheckCode status and an attempt count.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StepStatusAttemptState(val stepId: String, val status: FaceCheckCode, val attempt: Int) : StepState()
