/*
 * Holds the fields returned after sending; FACTORY is a ResponseMapper created with argument 25.
 */
package app.sendmessage

import app.analytics19.ResponseMapper

data class SendMessageResponse(
    val id: String?,
    val created: Long,
    val updated: Long,
    val status: String?,
    val analytics: LinkedHashMap<String, String>?
) {
    companion object {
        @JvmField
        val FACTORY = ResponseMapper(25)
    }
}
