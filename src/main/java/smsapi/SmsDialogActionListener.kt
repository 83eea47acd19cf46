package smsapi

/**
 * What a flow keeps of the common SMS code dialog (tag "kz.garroro.mobile.modules.renneren.view.SmsDialog",
 * renneren.view.SmsKeyboardBinding) to act on it after the entered code was checked.
 */
interface SmsDialogActionListener {
    /** The code was rejected: the dialog stops waiting, empties its code cells and takes a new code. */
    fun clearSmsCode()
}
