/*
 * Wraps the list of parts that make up one multipart message.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

data class MultipartExt(
        val parts: List<Part>
)
