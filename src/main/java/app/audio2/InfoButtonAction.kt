package app.audio2

import app.chat.action.MessageRatingInfo
import com.bumptech.glide.e_2

/**
 * Like InfoAction, but also carries the button string; y() still returns only info.
 */
class InfoButtonAction(val info : MessageRatingInfo, val button : String) : e_2() {
    override fun y(): MessageRatingInfo = info
}
