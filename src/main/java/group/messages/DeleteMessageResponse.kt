/*
 * Parses a deletion response through FACTORY, reading the updated field into a nullable Long.
 */
package group.messages

import app.barcode.ServiceFactory as JsonModelParser

data class DeleteMessageResponse(
    val updated: Long?
) {

    companion object {
        @JvmField
        val FACTORY = JsonModelParser { DeleteMessageResponse(it.getLong("updated")) }
    }
}
