/*
 * ReplyEvent carrying a MessageRatingInfo; as a plain class it compares by identity.
 */
package app.reply.state

import app.chat.action.MessageRatingInfo

internal class InfoReceived(val info: MessageRatingInfo) : ReplyEvent()
