package backdropresult

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import app.blocks3.DialogResultWithPattern
import app.location.ScreenBinding
import payments.ui.PaymentPageFragment
import payments.ui.openBackdropLink

/**
 * The common backdrop's result ("CommonBackDropDialog#RequestKey") for the screen that opened it, told apart by kind.
 * Kind 24, the payment page: the backdrop's link button hands back its link (a DialogResultWithPattern under "result",
 * as the international transfer screen reads the same dialog's result), which the page opens on its actor with
 * openBackdropLink; that hides the page's backdrop link and reloads the selected elements' suggested options.
 * The page's binding is passed on as the ScreenBinding openBackdropLink takes.
 */
class BackDropResultListener(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            24 -> {
                val fragment = owner as PaymentPageFragment
                val choice = result.getParcelable<Parcelable>("result") as? DialogResultWithPattern ?: return
                val binding = payload as ScreenBinding
                fragment.actor.launchTask { fragment.openBackdropLink(choice.value, binding) }
            }
            else -> Unit
        }
    }
}
