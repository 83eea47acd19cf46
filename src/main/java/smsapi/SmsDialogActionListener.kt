package smsapi

import app.model7.SmsResult

/**
 * What a flow keeps of the common SMS code dialog (tag "kz.garroro.mobile.modules.renneren.view.SmsDialog",
 * renneren.view.SmsKeyboardBinding) to act on it after the entered code was checked.
 */
interface SmsDialogActionListener {
    /** The code was rejected: the dialog stops waiting, empties its code cells and takes a new code. */
    fun clearSmsCode()

    /**
     * The flow is done with the dialog: it stops, posts [result] as its fragment result and closes
     * (SmsKeyboardBinding.restartWith), e.g. with SessionReset once the code was accepted.
     */
    fun restartWith(result: SmsResult)

    /** [restartWith] in the form the transfer flow's SMS check calls it (`listener(SessionReset)`). */
    operator fun invoke(result: SmsResult) = restartWith(result)
}
