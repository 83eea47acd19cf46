/*
 * Shows a payment data screen. Its view logs one analytics event, inflates the update-data layout,
 * binds a name pair built from a lazily resolved PaymentTarget, and sets a click listener.
 */
package app.account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics.AnalyticsEvent
import app.barcode.NamePair
import app.base5.BaseFragment
import app.dispatch6.SwitchCallable
import app.analytics.Analytics
import app.ui.binding4.ActionTextBindingImpl

class PaymentDataFragment : BaseFragment() {
    /**
     * The value is resolved on first access, in onCreateView. The cast throws ClassCastException
     * if the call returns anything other than a PaymentTarget.
     */
    private val target: Lazy<PaymentTarget> = lazy { SwitchCallable(this, 7)() as PaymentTarget }
    override val title: String get() {
        val string = getString(R.string.title_payments)
        return string
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Analytics.instance.track(AnalyticsEvent(731, "offered", "custom-required", baseActivity?.getString(R.string.ANALYTICS_RECEIVE_P2P_TRANSFER_REQUEST), null as String?))
        val binding = DataBindingUtil.inflate<ActionTextBindingImpl>(inflater, R.layout.payments_update_data_view, container, false)
        // Both key and value can be null, and they go into the pair unchanged.
        binding.setItemModel(NamePair(target.value.key, target.value.value))
        binding.setListener(ActionHandler(this, 1))
        return binding.root
    }
}
