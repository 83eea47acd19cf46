package app.chat.dialogs

import android.view.View
import ratingevent.RatingDialogEvent
import app.audio2.InfoAction
import app.audio2.InfoButtonAction
import keyboard.hideKeyboard

/**
 * Обработчик нажатий в RatingDialog; [action] выбирает, какая кнопка нажата.
 */
class DialogClickListener(
    @JvmField val dialog: RatingDialog,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * Action 0 is the cross button, 1 the info action; any other value only moves focus.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.viewModel.handleIntent(RatingDialogEvent(InfoButtonAction(dialog.info, "cross_button")))
                dialog.dismiss()
            }
            1 -> {
                dialog.viewModel.handleIntent(RatingDialogEvent(InfoAction(dialog.info)))
                dialog.dismiss()
            }
            else -> {
                // Hides the keyboard, then moves focus from the search view back to the input
                // view.
                dialog.binding?.let { hideKeyboard(it.commentInput) }
                dialog.binding?.commentInput?.clearFocus()
                dialog.binding?.cancelLayout?.requestFocus()
            }
        }
    }
}
