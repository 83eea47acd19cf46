/*
 * File share result that wraps the ChatFileInfo of the attachment to show.
 */
package app.chat2

data class ShowFileAttachment(val info: ChatFileInfo) : FileShareResultCoroutine()
