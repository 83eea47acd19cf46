/*
 * A bad-signal state for a step, for which StateCollector shows an alert with one action.
 */
package app.faceCheck

internal class StepActionUpdate(val stepId: String, val actionStatus: String) : FaceCheckError()
