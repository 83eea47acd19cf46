package app.dialog2

import app.chat.action.MessageRatingInfo
import markers.CoroutineSuspendedMarker

/**
 * The rating dialog's "save this rating" intent under the name the dialog sends it by: the same
 * [GroupRecordSubmitEvent] the messages view model handles (SaveItemJob), with the rating first and
 * the marker second. The marker says how the rating was given (a ButtonPayload naming the button
 * that closed the dialog, the submit marker, or null for a plain post).
 */
@Suppress("FunctionName")
fun RatingSubmitEvent(ratingMessage: MessageRatingInfo, payload: CoroutineSuspendedMarker?): GroupRecordSubmitEvent =
    GroupRecordSubmitEvent(payload, ratingMessage)
