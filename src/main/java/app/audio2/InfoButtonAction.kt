/*
 * Pairs a MessageRatingInfo with a button string; y returns the info.
 */
package app.audio2

import app.chat.action.MessageRatingInfo

class InfoButtonAction(val info : MessageRatingInfo, val button : String) : RatingAction() {
    override fun y(): MessageRatingInfo = info
}
