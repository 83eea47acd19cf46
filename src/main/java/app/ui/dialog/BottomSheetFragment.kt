package app.ui.dialog

import androidx.fragment.app.DialogFragment
import app.ui.base.applyScreenshotPolicy

/**
 * Base of the messenger's popups shown in their own dialog window over a chat (the message popup
 * menu, app.messenger.popup.PopupMenuDialog), as app.ui.base.BaseFragment is of its full screens.
 * Each popup tells whether it may be captured ([canDismiss]: its action fetchers answer from the
 * same screenshot flag the chat screens use, `popupState.isScreenshotAllowed`); while it is shown
 * its dialog window is marked secure when it may not.
 */
abstract class BottomSheetFragment : DialogFragment() {

    /** Whether this popup may be captured (screenshots, screen recording). */
    abstract fun canDismiss(): Boolean

    override fun onResume() {
        super.onResume()
        val window = dialog?.window ?: return
        applyScreenshotPolicy(window, canDismiss())
    }
}
