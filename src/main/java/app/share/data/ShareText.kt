/*
 * Share payload carrying plain text for sharing.
 */
package app.share.data

data class ShareText(
    val text: String
) : ShareContent()
