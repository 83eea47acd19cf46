/*
 * Step result with id, status, result data and a confirmation flag.
 */
package app.result3

import app.facecheck.event.StepResultData
import app.states.Closeables

class StepWithData(val stepId: String, val actionStatus: String, val data: StepResultData, val confirmed: Boolean) : Closeables()
