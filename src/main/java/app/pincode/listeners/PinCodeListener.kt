package app.pincode.listeners

import android.view.View
import app.R
import app.pincode.dialog.BankPinDialog
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView

/**
 * The listener of [BankPinDialog]'s first PIN row (kind 10). A full first entry is kept in the
 * dialog's errorText, which the confirmation row's listener (KeyboardActionListener) compares the
 * repeat with; the keyboard then types into the confirmation row, shown in place of the first, under
 * the repeat title, as the older BankPinDialog does.
 */
internal class PinCodeListener(private val dialog: BankPinDialog, private val kind: Int) : PinCodeRowView.InputListener {

    override fun onRowComplete(pinCode: String) {
        dialog.errorText = pinCode
        val binding = dialog.binding ?: return
        binding.pinCodeKeyboardView.setTarget(binding.pinCodeCharConfirmView)
        binding.pinCodeCharConfirmView.visibility = View.VISIBLE
        binding.pinCodeCharView.visibility = View.GONE
        binding.titleLabel.text = dialog.getString(R.string.localized_web_confirm_pin_code)
    }

    override fun onRowClear(wasInitiallyEmpty: Boolean) = Unit

    override fun onShowFingerprint() = Unit
}
