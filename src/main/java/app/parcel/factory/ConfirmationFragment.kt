/*
 * A confirmation screen that inflates fragment_confirmation and sends the action button's clicks
 * to a ClickDispatcher built with this fragment and 5. Its flow is resolved through FlowDelegate
 * as a PaymentProcessFlow and is null when the delegate returns none.
 */
package app.parcel.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.barcode.ui.ClickDispatcher
import app.flow.base.FlowDelegate
import app.ui.binding4.ButtonBinding
import app.deeplink3.ActorDialogs
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class ConfirmationFragment : BaseFragment() {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    override val flow: PaymentProcessFlow?
        get() = flowDelegate.delegate(this) as PaymentProcessFlow?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ButtonBinding>(inflater, R.layout.fragment_confirmation, container, false)
        val actionButton = binding.actionButton
        actionButton.setOnClickListener(ClickDispatcher(this, 5))
        return binding.root
    }

    companion object {
        private val helper = ActorDialogs()
    }
}
