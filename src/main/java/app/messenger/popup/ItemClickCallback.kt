package app.messenger.popup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.popup.PopupAdapterCallbacks

/**
 * The popup menu's item clicks (PopupMenuDialog hands it to its actions list): it holds the
 * [dialog] the menu runs in, and a chosen option's MenuResult is posted from it under
 * "MessengerDynamicPopupMenuDialog#RESULT" before the dialog closes (the body ReferenceFunctionAdapter
 * case 10, the bound reference to [onMenuItemClick], runs).
 */
class ItemClickCallback(override val dialog: PopupMenuDialog) : PopupAdapterCallbacks {

    override fun onMenuItemClick(result: MenuResult) {
        // The result is set before dismissing, so the listener still receives it once the dialog closes.
        dialog.setFragmentResult("MessengerDynamicPopupMenuDialog#RESULT", bundleOf("MessengerDynamicPopupMenuDialog#RESULT" to result))
        dialog.dismiss()
    }
}
