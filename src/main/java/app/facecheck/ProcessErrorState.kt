/*
 * A FaceCheckError carrying a server error response, whose toString prints it under the
 * ErrorProcess name.
 */
package app.faceCheck

import app.widget2.ErrorResponseDto

data class ProcessErrorState(val result: ErrorResponseDto) : FaceCheckError() {
	override fun toString() = "ErrorProcess(result=$result)"
}
