/*
 * A step-timeout state, for which StateCollector shows an alert whose callbacks close or retry the
 * step.
 */
package app.faceCheck

internal class StepActionConfirm(val stepId: String, val actionStatus: String) : FaceCheckError()
