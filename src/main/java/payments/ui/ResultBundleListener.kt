/*
 * A FragmentResultListener whose action is picked by kind. Kind 0 reads a ParcelableBase from the
 * bundle and, if it is a SuccessResult, calls getTypDataAction for the current page. Any other
 * kind pops the child back stack to a tagged entry.
 */
package payments.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.api.results.ParcelableBase
import app.api.results.SuccessResult

class ResultBundleListener(
    private val owner: PaymentPageFragment,
    private val kind: Int
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val d = owner
        when (kind) {
            0 -> {
                with(PaymentPageFragment.Companion){
                    // On API 33 and later the typed getParcelable overload is used, while older
                    // versions use the untyped one. A missing key yields null, so nothing happens.
                    val captured = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(
                        "kz.garroro.mobile.opay#bundle_key_opay_result",
                        ParcelableBase::class.java)
                    else bundle.getParcelable<ParcelableBase>("kz.garroro.mobile.opay#bundle_key_opay_result")
                    if(captured is SuccessResult){
                        d.flow?.getTypDataAction(d.pageIndex)
                    }
                }
            }
            else -> {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged entry is popped along with
                // everything above it.
                d.childFragmentManager.popBackStack("kz.garroro.mobile.FenveToBackdrop#TAG", 1)
            }
        }
    }
}
