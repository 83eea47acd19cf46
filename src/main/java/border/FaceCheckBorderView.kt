package border

import guidance.TurnCode

/**
 * The frame drawn around the face on the face-check camera screen (the oval border widgets).
 *
 * The oval steps below are what the camera-era widget
 * (kz.garroro.mobile.face_check.process.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget)
 * draws: the step-complete mark, the plain, error and complete ovals, and the turn-left/right
 * animation for a [TurnCode]. The presentation-layer border widget draws icons instead
 * (showCenterIcon, setFaceCode) and has no oval, so for it these steps draw nothing, which is why
 * they have bodies here.
 */
interface FaceCheckBorderView {

    /** Shows the mark of a finished step in place of the oval. */
    fun showStepComplete() {}

    /** Shows the plain oval, with no turn animation. */
    fun showOval() {}

    /** Shows the oval in its error look. */
    fun showOvalError() {}

    /** Shows the oval in its completed look. */
    fun showOvalComplete() {}

    /** Shows the turn asked for by [code]; [showDefaultText] lets a repeated code swap in its side's oval. */
    fun updateTurnState(code: TurnCode, showDefaultText: Boolean) {}
}
