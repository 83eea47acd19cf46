/*
 * Handles a tap on one rating emoji. For a checked tap it redraws the tapped emoji with its active
 * image and every other emoji with its inactive image. It then reports the emoji's filled stars
 * and bottom-sheet flag to the sendRating callback, and as a PartSpecAction to the rating view's
 * handler.
 */
package app.product.ui

import android.view.View
import app.model.RatingEmoji
import app.action.PartSpecAction
import app.ui.dialog.dp
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView

class RatingClickListener2(
    val itemView: RatingView,
    val isChecked: Boolean,
    val emojiView: EmojiTextView,
    val clickedEmojiData: RatingEmoji,
    val emojiViews: LinkedHashMap<RatingEmoji, EmojiTextView>,
    val sendRating: (FilledStars: Int, isBottomSheetActive: Boolean) -> Unit
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // editable acts as a busy flag: a tap is handled only while it is false. It is cleared again
    // only when itemView.data is non-null, so with null data every later tap is ignored.
    if (!itemView.editable) {
      itemView.editable = true
      if (isChecked) {
        // Show the clicked emoji as active and all the others as inactive
        val activeEmoji = clickedEmojiData.activeEmoji
        val iconUrl = RatingView.replaceDpi(activeEmoji.url)
        emojiView.bind(
            activeEmoji.width.dp(), iconUrl, clickedEmojiData.text, activeEmoji.height.dp()
        )
        // Every emoji other than the tapped one, compared by equality of its data, is shown as
        // inactive.
        emojiViews
            .filter { (data, _) -> data != clickedEmojiData }
            .forEach { (data, view) ->
              val iconUrl = RatingView.replaceDpi(data.inactiveEmoji.url)
              view.bind(
                  data.inactiveEmoji.width.dp(),
                  iconUrl,
                  data.text,
                  data.inactiveEmoji.height.dp()
              )
            }
      }
      itemView.data?.let { data ->
        val filledStars = clickedEmojiData.filledStars
        val bottom = clickedEmojiData.isBottomSheetActive
        sendRating.invoke(filledStars, bottom)
        itemView.actions?.handle(PartSpecAction(filledStars, bottom, data))
        itemView.editable = false
      }
    }
  }
}
