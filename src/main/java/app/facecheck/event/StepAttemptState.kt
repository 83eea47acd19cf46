/*
 * Step state pairing a step id and FaceCheckCode status with an attempt count.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StepAttemptState(val stepId: String, val status: FaceCheckCode, val attempt: Int) : StepState()
