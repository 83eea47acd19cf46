/*
 * Shows the screen for entering a new PIN, with two character rows, an on-screen keyboard, a title
 * and a close button. onCreate runs first. It reads the analytics parameters from the arguments
 * and logs the NEW_PIN step through the flow's logger. onCreateView then inflates the layout,
 * wires the listeners and keeps the binding for other code in this package. The flow comes from
 * FlowDelegate. When it is null, the logging calls are skipped.
 */
package app.pincode.dialog

import analytics.events.AnalyticsEvent
import analytics9.Params
import app.R
import app.flow.base.FlowDelegate
import app.task2.AuthStep
import app.pincode.listeners.KeyboardActionListener
import app.pincode.listeners.PinCodeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.feature_set_pincode.SetPinCodeFlow
import app.callbacks.ClickHandler3
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBinding as BankPinDialogBinding
import dialog.BaseDialog

internal class BankPinDialog : BaseDialog() {

    override val flow: SetPinCodeFlow? by FlowDelegate(SetPinCodeFlow::class.java)

    internal var binding: BankPinDialogBinding? = null

    internal var errorText: String? = null

    /**
     * Assigned in onCreate, so reading it earlier throws. SetPinCodeAction adds pairs to this same
     * object, so a reject reason stays in it for any later event.
     */
    lateinit var analyticsParameters: Params

    private val charListener = PinCodeListener(this, 10)
    private val actionListener = KeyboardActionListener(this, 12)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // If the arguments are missing or have no value under this key, an empty Params is used
        // instead.
        analyticsParameters = arguments?.getParcelable<Params>(ANALYTICS_PARAMETERS) ?: Params()

        setStyle(STYLE_NORMAL, R.style.Widget_KAK_SoftInputDialog)

        flow?.logger?.onResult(AnalyticsEvent(AuthStep.NEW_PIN, analyticsParameters))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        BackPressDialog(this, requireContext(), theme, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cancel callback is registered before the layout is inflated, so it is set even when
        // inflation fails.
        setCancelCallback(PinCodeFlowAction(this, 0))

        val binding = BankPinDialogBinding.inflate(inflater, container, false)
        this.binding = binding.apply {
            binding.pinCodeCharView.setListener(charListener)
            binding.pinCodeCharConfirmView.setListener(actionListener)
            // The keyboard types into the first PIN row.
            binding.pinCodeKeyboardView.setTarget(pinCodeCharView)
            binding.pinCloseButton.setOnClickListener(ClickHandler3(this@BankPinDialog, 19))
        }

        // The local binding is used here, so this line does not depend on the nullable field.
        binding.titleLabel.text = getString(R.string.createPinCode)

        return binding?.root
    }

    /**
     * Keys for the fragment arguments. SetPinCodeAction reads PRODUCT_NAME when it builds its
     * request.
     */
    companion object {
        const val PRODUCT_NAME = "kz.garroro.mobile.webpage.BankPinDialog#productName"
        const val ANALYTICS_PARAMETERS = "kz.garroro.mobile.webpage.BankPinDialog#analyticsData"
    }
}
