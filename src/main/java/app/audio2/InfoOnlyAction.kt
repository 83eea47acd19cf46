package app.audio2

import app.chat.action.MessageRatingInfo
import com.bumptech.glide.e_2

/**
 * Same shape as InfoAction; y() returns the wrapped info and nothing else.
 */
class InfoOnlyAction(val info : MessageRatingInfo) : e_2() {
    override fun y(): MessageRatingInfo = info
}
