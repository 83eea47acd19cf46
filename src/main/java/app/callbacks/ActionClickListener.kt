/*
 * Routes a click to one of three actions, chosen by the caseId the listener was built with. Cases
 * 0 and 1 send a RatingSubmitEvent for the dialog's current rating and then close the dialog. Case
 * 0 sends it with a "cross_button" payload, and case 1 first copies in the typed comment and the
 * selected tags. Any other caseId only takes the keyboard and focus away from the comment field.
 */
package app.callbacks

import android.view.View
import app.chat.action.MessageRatingInfo
import app.dialog2.RatingSubmitEvent
import app.barcode.result.ButtonPayload
import app.barcode.result.BarcodeScanResult
import app.executors.SoftKeyboard

class ActionClickListener(val presenter: MessageRatingDialog, val caseId: Int) :
    View.OnClickListener {

    override fun onClick(p: View?) {
        when (caseId) {
            0 -> with(presenter) {
                ratingMessage?.let<MessageRatingInfo, Unit> { currentRating ->
                    ratingViewModel.handleIntent(
                        RatingSubmitEvent(
                            currentRating,
                            ButtonPayload("cross_button")
                        )
                    )
                }
                // dismiss() sits outside the let, so the dialog closes even when ratingMessage is
                // null and no event was sent.
                dismiss()
            }

            1 -> with(presenter) {
                ratingMessage?.let<MessageRatingInfo, Unit> { currentRating ->
                    val updated = currentRating.copy(
                        comment = binding?.commentInput?.text.toString().trim(),
                        selectedTags = ratingMessage?.selectedTags ?: emptyList()
                    )

                    ratingViewModel.handleIntent(
                        RatingSubmitEvent(
                            updated,
                            BarcodeScanResult()
                        )
                    )
                }
                dismiss()
            }

            else -> with(presenter) {
                // The keyboard is hidden first, then focus moves from the input to the content
                // view, so the cursor leaves the comment field.
                binding?.let { SoftKeyboard.hideKeyboard(it.contentView) }
                binding?.commentInput?.clearFocus()
                binding?.contentView?.requestFocus()
            }
        }
    }
}
