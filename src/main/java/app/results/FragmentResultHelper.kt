package app.results

import android.os.Parcelable
import androidx.fragment.app.Fragment
import results.setDialogResult

/**
 * The static fragment-result send under the holder name BackKeyListener (kind 8, the e-commerce check dialog's back
 * key) calls it by: the same as results.FragmentResults.deliver.
 */
object FragmentResultHelper {

    /** [fragment] sends [result] under [requestKey], as results.setDialogResult. */
    @JvmStatic
    fun sendResult(fragment: Fragment, requestKey: String, result: Parcelable) = setDialogResult(fragment, requestKey, result)
}
