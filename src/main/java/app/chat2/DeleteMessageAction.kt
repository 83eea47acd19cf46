/*
 * Send result that carries an AsyncException; toString prints it as DeleteMessage(exception=...).
 */
package app.chat2

import kz.garroro.core_domain.models.async.AsyncException

data class DeleteMessageAction(val exception: AsyncException) : SendResult() {
    override fun toString(): String = "DeleteMessage(exception=$exception)"
}
