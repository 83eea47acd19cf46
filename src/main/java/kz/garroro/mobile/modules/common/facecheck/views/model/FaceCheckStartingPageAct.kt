/*
 * Declares the single callback a start page uses to begin face recognition.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

internal interface FaceCheckStartingPageAct {
    fun startFaceCheckRecognition()

}
