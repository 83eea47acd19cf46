package app.audio2

import app.chat.action.MessageRatingInfo
import com.bumptech.glide.e_2

/**
 * Wraps a MessageRatingInfo so that y() hands it back unchanged.
 */
class InfoAction(val info : MessageRatingInfo) : e_2() {
    override fun y(): MessageRatingInfo = info
}
