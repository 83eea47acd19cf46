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

/**
 * The static forms above under the holder name their callers write: `FragmentResults.deliver(fragment, key, result)`
 * (the NFC scan result callback, the transfers click handler's backdrop and e-commerce check dialog results).
 */
object FragmentResults {

    /** [fragment] sends [result] under [requestKey], as [setFragmentResult]. */
    @JvmStatic
    fun deliver(fragment: Fragment, requestKey: String, result: Parcelable) = setDialogResult(fragment, requestKey, result)

    /** [deliver] under the name the domestic SMS code check dialog (app.coroutine.resume) sends its results by. */
    @JvmStatic
    fun send(fragment: Fragment, requestKey: String, result: Parcelable) = setDialogResult(fragment, requestKey, result)
}
