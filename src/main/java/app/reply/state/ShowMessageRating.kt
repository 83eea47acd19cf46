package app.reply.state

import app.chat.action.MessageRatingInfo

/**
 * Event asking the screen to open the rating dialog for a message.
 */
internal class ShowMessageRating(val ratingInfo: MessageRatingInfo) : ReplyEvent()
