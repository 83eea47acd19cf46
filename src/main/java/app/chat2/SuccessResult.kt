/*
 * Action result that wraps a message; toString prints it as Success(message=...).
 */
package app.chat2

import app.message3.Message2

data class SuccessResult(val message: Message2) : ActionResult() {
    override fun toString(): String = "Success(message=$message)"
}
