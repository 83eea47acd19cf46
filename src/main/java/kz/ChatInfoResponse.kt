/*
 * Holds a chat's descriptive data; only id and title are non-null, every other field may be
 * absent.
 */
package kz

data class ChatInfoResponse(
    val id:String,
    val title: String,
    val updated: Long?,
    val created: Long?,
    val previewText: String?,
    val welcomeMessage: String?,
    val style: ChatInfoStyle?,
    val callUrl: String?,
    val viewType: String?
) {
    companion object
}
