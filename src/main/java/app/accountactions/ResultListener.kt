/*
 * Handles fragment results for the backdrop fragment, with behavior chosen by the integer given at
 * construction. Index 0 dismisses the fragment, and any other index forwards an account action
 * from the result bundle to the view model.
 */
package app.accountactions

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import account.action.AccountActionUiModel as AccountActionUi
import app.event3.AccountActionClicked
import app.activity.asBaseActivity
import compat.getParcelableCompat

internal class ResultListener(
    private val switchingField: Int,
    private val owner: OPayBackdropFragment
    ) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (switchingField) {
            0 -> {
                // Dismissal is posted as a task on the base activity's actor and allows state
                // loss. Nothing happens when there is no activity or no actor.
                owner.activity?.asBaseActivity()?.actor?.postTask {
                    owner.dismissAllowingStateLoss()
                }
            }

            else -> {
                val accountAction =
                    result.getParcelableCompat<AccountActionUi>("kz.garroro.mobile.opay#bundle_key_account_action")
                // If the bundle has no account action under the fixed key, the result is ignored.
                accountAction?.let {
                    owner.viewModel.handleIntent(AccountActionClicked(it))
                }
            }
        }
    }
}
