package actor

import androidx.fragment.app.Fragment
import app.base5.BaseFragment
import app.callback4.ResultDialogCallback

/**
 * A result-dialog callback typed by the screen that pushed the dialog and the result the dialog
 * gives (MessagesListFragment.MessagesPopupMenuDialogCallback: the popup menu's PopupMenuResult).
 * The dialog hands back its fragment and payload untyped; the fragment is passed on only when it is
 * of the screen's type.
 */
abstract class DialogResultCallback<F : Fragment, R>(actor: Actor?) : ResultDialogCallback(actor) {

    abstract fun onComplete(fragment: F?, result: R)

    @Suppress("UNCHECKED_CAST")
    final override fun onComplete(fragment: BaseFragment, payload: Any?) {
        onComplete(fragment as? F, payload as R)
    }
}
