/*
 * Component state carrying a FaceCheckError; toString prints it as Error(event=...).
 */
package app.base6

import app.faceCheck.FaceCheckError

data class ErrorState(
    val event: FaceCheckError
) : ComponentBase() {
    override fun toString(): String = "Error(event=$event)"
}
