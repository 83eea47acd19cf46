/*
 * Shows the status screen after a PIN change, with one back button. The button label comes from
 * the RETURN_LABEL argument or falls back to a default string, and a click goes to a
 * ClickHandler3. The flow is resolved through FlowDelegate, like in BankPinDialog.
 */
package app.pincode.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import dialog.BaseDialog
import kz.garroro.feature_set_pincode.SetPinCodeFlow
import app.callbacks.ClickHandler3
import kz.garroro.mobile.databinding.WebChangePinStatusDialogBinding as StatusDialogBinding

internal class StatusDialog : BaseDialog() {

    override val flow: SetPinCodeFlow? by FlowDelegate(SetPinCodeFlow::class.java)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setStyle(STYLE_NORMAL, R.style.Widget_KAK_SoftInputDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
            BackPressDialog(this, requireContext(), theme, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val returnLabel = arguments?.getString(RETURN_LABEL)
        val binding = StatusDialogBinding.inflate(inflater, container, false)
        // An absent argument or a null value under RETURN_LABEL shows the default
        // return-to-main-page text.
        binding.back.text = returnLabel ?: getString(R.string.returnToMainPage)
        binding.back.setOnClickListener(ClickHandler3(this, 20))

        return binding.root
    }

    companion object {
        /**
         * Argument key for the custom back-button label read in onCreateView.
         */
        const val RETURN_LABEL = "kz.garroro.mobile.modules.common.pincode.view.StatusDialog#returnLabel"
    }
}
