package ratingevent

import app.audio2.RatingAction
import app.events3.ScreenEvent

/**
 * Screen event carrying what the user did on the rating dialog; the chat's view model sends it as
 * feedback (`app/chat5/AttachmentTracker`).
 */
class RatingDialogEvent(val action: RatingAction) : ScreenEvent()
