/*
 * Shows the change-credentials dialog. The fragment resolves its ChangeCredentialsFlow through a
 * FlowDelegate and wraps itself in a BackPressDialog. It inflates a button-bar layout only when
 * the flow's credentials already hold a PIN code. Otherwise it hands control back to the flow and
 * shows no view.
 */
package app.changecredentials

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flow.base.FlowDelegate
import app.pincode.dialog.BackPressDialog
import app.security2.PinInput
import app.transfers.history.TaskInvoker
import app.ui.binding2.ButtonBarBinding
import dialog.BaseDialog
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow

class ChangeCredentialsDialogFragment : BaseDialog() {

    private val flowDelegate = FlowDelegate(ChangeCredentialsFlow::class.java)
    /**
     * Resolved through flowDelegate on each access and may be null, so every use below goes
     * through safe calls.
     */
    override val flow: ChangeCredentialsFlow?
        get() = flowDelegate.delegate(this) as ChangeCredentialsFlow?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017817)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackPressDialog(this, requireContext(), theme, 12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val changeCredentialsController = flow?.controller?.credentials
        // A null flow, controller, credentials or pinCode all take this branch. The flow gets
        // PinInput.ActionPasswordVerification, and returning null leaves the dialog without a
        // content view.
        if (changeCredentialsController?.pinCode == null) {
            flow?.onFingerprintSetConfirm(PinInput.ActionPasswordVerification)
            return null
        }

        setCancelCallback(TaskInvoker(this, 15)::invoke)

        val binding = DataBindingUtil.inflate<ButtonBarBinding>(inflater, 2131558441, container, false)
        // The container cancels and the action button confirms, as in the settings flow's dialog.
        binding.container.setOnClickListener(FingerprintCancelClickListener(this))
        binding.actionButton.setOnClickListener(FingerprintClickListener(this))
        return binding.root
    }
}
