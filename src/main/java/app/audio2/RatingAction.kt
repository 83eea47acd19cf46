package app.audio2

import app.chat.action.MessageRatingInfo

/**
 * What the user did on a message's rating part: [InfoAction], [InfoButtonAction] (with the button
 * pressed) or [InfoOnlyAction]. `app/sync2/MessageFeedbackSender` sends it as feedback, and
 * `app/chat5/AttachmentTracker` reloads the chat from the rated message. [y] is the rating it
 * carries (every subclass returns its `info`).
 */
abstract class RatingAction {
    abstract fun y(): MessageRatingInfo
}
