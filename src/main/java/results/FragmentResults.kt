package results

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Sends [result] as the result [requestKey] of this fragment to the manager that holds it, as the
 * one value of the result bundle (under "result"): the listeners read a single-entry bundle's value
 * (ViewUtils.resultValue), as the backdrop dialog's DialogResultCancelled / DialogResultWithPattern.
 */
fun Fragment.setFragmentResult(requestKey: String, result: Parcelable) {
    parentFragmentManager.setFragmentResult(requestKey, bundleOf("result" to result))
}

/** [setFragmentResult] under the name the older backdrop dialog (BackdropDialog) sends its results by. */
fun Fragment.setResult(requestKey: String, result: Parcelable) = setFragmentResult(requestKey, result)

/**
 * [setFragmentResult] in the static form: [fragment] sends [result] under [requestKey] (FlowActionDispatcher kind 17
 * closes the common SMS dialog, renneren.view.SmsKeyboardBinding, with it).
 */
fun setDialogResult(fragment: Fragment, requestKey: String, result: Parcelable) = fragment.setFragmentResult(requestKey, result)
