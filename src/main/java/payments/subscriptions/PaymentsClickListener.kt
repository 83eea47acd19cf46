package payments.subscriptions

import android.view.View
import app.navigation.BackTargetKey

// actionId 0 opens the search screen, any other value retries loading after an error
class PaymentsClickListener(private val fragment: SubscriptionsFragment, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (actionId == 0) {
            fragment.flow?.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
        } else {
            // Shows the spinner and hides the error layout before reloading, so the old error does
            // not stay visible during the retry.
            fragment.binding?.progressBar?.visibility = View.VISIBLE
            fragment.binding?.layout?.visibility = View.GONE
            fragment.viewModel.loadSubscriptions(true)
        }
    }
}
