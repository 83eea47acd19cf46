/*
 * Event carrying one string of text, compared by value.
 */
package app.chat.action

data class ShareText(val data: String) : SyncEvent()
