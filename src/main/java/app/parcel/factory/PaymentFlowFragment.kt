/*
 * Shows an input field with an end icon and an action button, and wires both to handlers that
 * receive this fragment. The action id from the arguments goes to the button's listener. The flow
 * is the payment process flow, resolved through a delegate on each access.
 */
package app.parcel.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.barcode.scan.ScanCallback2
import app.di3.SwitchLambda
import app.flow.base.FlowDelegate
import transfers.ui.ActionClickListener
import app.ui.binding4.ButtonFieldBinding
import app.pages.PageController
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class PaymentFlowFragment : BaseFragment(), ScanCallback2 {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * This is assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: ButtonFieldBinding

    override val flow: PaymentProcessFlow?
        get() = flowDelegate.delegate(this) as PaymentProcessFlow?


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate<ButtonFieldBinding>(
            inflater,
            R.layout.button_field,
            container,
            false
        )
        // The id is null when there are no arguments or no such key, and it is passed to the
        // listener as is.
        val actId = arguments?.getString("kz.garroro.mobile.PageFragment#ActionId")
        // Without a context, or when the drawable is missing, setEndIcon is never called.
        context?.let { context ->
            val leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_small_cross)
            leftIcon?.let { icon ->
                binding.inputField.setEndIcon(icon)
            }
        }

        binding.actionButton.setOnClickListener(ActionClickListener(17, this, actId))
        // The cast lets the SwitchLambda be passed where a View handler is expected.
        binding.inputField.onEndIconClickAction(
            SwitchLambda(
                this,
                21
            ) as (View) -> Unit
        )
        return binding.root
    }

    companion object {
        val FACTORY = PageController(0)
    }

}
