package callback

import android.view.LayoutInflater
import app.chat.dialogs.RatingDialog

/**
 * The rating view's listener in the chat's rating dialog (kind 2, as RatingDialog builds it with
 * itself and its inflater): a picked rating goes into the dialog's info, and the emoji title and
 * tags are drawn again for it, as MessageRatingDialog's listener (ActionDispatcher kind 0) does.
 */
class RatingChangeCallback(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : (Int, Boolean) -> Unit {

    override fun invoke(rating: Int, emojiRating: Boolean) {
        when (kind) {
            2 -> with(receiver as RatingDialog) {
                info = info.copy(filledStars = rating)
                bindHeader()
                renderTags(argument as LayoutInflater)
            }
        }
    }
}
