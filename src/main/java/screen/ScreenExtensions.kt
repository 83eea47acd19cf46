package screen

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.dialog.ViewUtils

/** Closes this screen: a dialog or sheet is dismissed, a screen is popped ([ViewUtils.dismiss]). */
fun Fragment.closeScreen() = ViewUtils.dismiss(this)

/** Calls [callback] with the value of each result [key] of the dialogs this screen shows. */
fun Fragment.listenForResult(key: String, callback: Function1<Nothing, Any?>) =
    ViewUtils.listenForResult(this, key, callback)

/** Shows this dialog on [fragmentManager] ([ViewUtils.show]). */
fun DialogFragment.showAlertDialog(fragmentManager: FragmentManager) = ViewUtils.show(this, fragmentManager)

/** Sends this bundle as the result [key] of [fragment] to the manager that holds it. */
fun Bundle.sendDialogResult(fragment: Fragment, key: String) = ViewUtils.setFragmentResult(this, fragment, key)

/** Calls [listener] with the key and bundle of each result [key] of the dialogs this screen shows. */
fun Fragment.setResultListener(key: String, listener: (String, Bundle) -> Any?) =
    ViewUtils.setFragmentResultListener(this, key, listener)

/** As [listenForResult]. */
fun Fragment.setResultListener(key: String, callback: Function1<Nothing, Any?>) =
    ViewUtils.setResultListener(this, key, callback)
