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
                // Chosen: the first commit's inputView (keyboard and focus) is cancelLayout, the container this listener is set on, as in the twin ActionClickListener (contentView); searchView is commentInput.
                dialog.binding?.let { hideKeyboard(it.cancelLayout) }
                dialog.binding?.commentInput?.clearFocus()
                dialog.binding?.cancelLayout?.requestFocus()
            }
        }
    }
}
