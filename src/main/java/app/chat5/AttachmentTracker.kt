/*
 * Sends feedback for the rating action and rethrows any failure; for either info action type it
 * then reloads messages from that action's creation time.
 */
package app.chat5

import app.audio2.InfoAction
import app.audio2.InfoOnlyAction
import app.sync2.MessageFeedbackSender
import app.audio2.RatingAction

suspend fun ChatViewModel.trackAttachment(mediaAction: RatingAction) {
    // Track attachment and update messages if needed
    (messageFeedbackSender.value as MessageFeedbackSender).sendFeedback(mediaAction, chatData).getOrThrow()
    if (mediaAction is InfoAction || mediaAction is InfoOnlyAction) {
        loadMessagesSince(mediaAction.y().createMs)
    }
}
