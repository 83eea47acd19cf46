/*
 * Event pairing a MessageRatingInfo with a flag, compared by identity.
 */
package app.chat.action

/**
 * A plain class rather than a data class, so instances compare by identity.
 */
class InfoAction(val info: MessageRatingInfo, val flag: Boolean) : SyncEvent()
