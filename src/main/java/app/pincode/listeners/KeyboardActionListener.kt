package app.pincode.listeners

import android.view.View
import analytics.events.AnalyticsEvent
import app.R
import app.kid.AlertDialogBuilder
import app.pincode.dialog.BankPinDialog
import app.pincode.dialog.PinCodeFlowAction
import app.pincode.dialog.SetPinCodeAction
import app.task2.AuthStep
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView

/**
 * The listener of [BankPinDialog]'s confirmation row (kind 12), with the steps the newer layer's
 * merged listener (app.multirole.AnalyticsConfig, onError(String) and onLoading) takes for this dialog:
 * a repeat equal to the first entry (the dialog's errorText) sends the new PIN for the simpleId
 * argument (SetPinCodeAction; nothing happens without arguments); any other repeat is logged as
 * PIN_CODE_CHANGE_ERROR, both rows are cleared and the dialog goes back to the first row, the
 * phone vibrates and an alert offers to enter the PIN again. A cleared confirmation row goes back
 * to the first row.
 */
internal class KeyboardActionListener(private val dialog: BankPinDialog, private val kind: Int) : PinCodeRowView.InputListener {

    override fun onRowComplete(pinCode: String) {
        if (dialog.errorText == pinCode) {
            val arguments = dialog.arguments ?: return
            val simpleId = arguments.getInt("kz.garroro.mobile.webpage.BankPinDialog#simpleId")
            dialog.baseActivity?.launch { SetPinCodeAction(dialog, simpleId, pinCode)() }
        } else {
            dialog.flow?.logger?.onResult(AnalyticsEvent(AuthStep.PIN_CODE_CHANGE_ERROR, dialog.analyticsParameters))
            dialog.binding?.pinCodeCharView?.clear()
            dialog.binding?.pinCodeCharConfirmView?.clear()
            onRowClear(false)
            dialog.actor.postTask(PinCodeFlowAction(dialog, 5))
            val alert = AlertDialogBuilder(R.string.localized_web_pin_codes_dont_match)
            alert.setButton(dialog.getString(R.string.localized_web_pin_enter_again), PinCodeFlowAction(dialog, 6))
            alert.show(dialog.context)
        }
    }

    override fun onRowClear(wasInitiallyEmpty: Boolean) {
        val binding = dialog.binding ?: return
        binding.pinCodeKeyboardView.setTarget(binding.pinCodeCharView)
        binding.pinCodeCharView.visibility = View.VISIBLE
        binding.pinCodeCharConfirmView.visibility = View.GONE
        binding.confirm.visibility = View.GONE
        binding.titleLabel.text = dialog.getString(R.string.createPinCode)
    }

    override fun onShowFingerprint() = Unit
}
