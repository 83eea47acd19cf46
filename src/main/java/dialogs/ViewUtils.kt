package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Dialog helpers of the transfer screens. */
object ViewUtils {

    /** Closes [fragment]: a dialog or sheet is dismissed, a screen popped. */
    @JvmStatic
    fun dismiss(fragment: Fragment) = app.ui.dialog.ViewUtils.dismiss(fragment)

    /** Shows the alert [dialog] on [fragmentManager]. */
    @JvmStatic
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager) = app.ui.dialog.ViewUtils.show(dialog, fragmentManager)

    /**
     * Shows [dialog] unless a dialog of its class already shows on [fragmentManager], so a second
     * tap does not stack a second sheet.
     */
    @JvmStatic
    fun showDialogOnce(dialog: DialogFragment, fragmentManager: FragmentManager) {
        val tag = dialog.javaClass.name
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(tag) != null) return
        dialog.show(fragmentManager, tag)
    }
}
