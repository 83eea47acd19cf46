/*
 * Wraps one MessageRatingInfo as a RatingAction, returned unchanged by y.
 */
package app.audio2

import app.chat.action.MessageRatingInfo

class InfoAction(val info : MessageRatingInfo) : RatingAction() {
    override fun y(): MessageRatingInfo = info
}
