/*
 * File upload outcome that carries an AsyncException; toString prints it as
 * DeleteMessage(exception=...).
 */
package app.chat2

import kz.garroro.core_domain.models.async.AsyncException

data class DeleteMessageEvent(val exception: AsyncException) : FileUploadOutcome() {
    override fun toString(): String = "DeleteMessage(exception=$exception)"
}
