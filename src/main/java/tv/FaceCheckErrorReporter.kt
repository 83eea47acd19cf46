/*
 * Turns a failed face check into screen and listener feedback, but only for a FaceCheckException;
 * any other exception is dropped without feedback. One error code drives the clear border icon,
 * the shown label and the submitted details, so screen and listener report the same code.
 */
package tv

import app.result3.StepErrorDetails
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import app.sheet.ErrorLabelFactory
import kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget as IconBorder

/**
 * Handles error state reporting in face check workflow:
 *  - Clears the border icon
 *  - Shows error label
 *  - Notifies external listener with failure status
 */
class FaceCheckErrorReporter(
    private val error: Exception,
    private val widget: FaceCheckWidgetCameraXImpl
) {

    fun report() {
        // The smart cast here gives access to errorCode and detailCode below.
        if (error is FaceCheckException) {
            (widget.borderWidget as IconBorder?)?.clearIcon()
            val errorCode = error.errorCode
            val faceCheckErrorCodeLabel = ErrorLabelFactory.forErrorCode(errorCode, widget.context)
            widget.labelWidget?.showLabel(faceCheckErrorCodeLabel, errorCode.name)
            widget.listener?.submitData(StepErrorDetails(errorCode.name, error.detailCode, faceCheckErrorCodeLabel.text))
        }
    }
}
