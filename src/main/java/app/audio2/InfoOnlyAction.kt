/*
 * Rating action holding only a MessageRatingInfo, which y returns unchanged.
 */
package app.audio2

import app.chat.action.MessageRatingInfo

class InfoOnlyAction(val info : MessageRatingInfo) : RatingAction() {
    override fun y(): MessageRatingInfo = info
}
