package sms

import actions.model.Action

/** What a screen tells the open redesigned SMS code dialog after checking its code (smsdialog.sendSmsDialogState). */
sealed interface SmsDialogState

/** The code was accepted: the dialog closes with success. */
data object SmsDialogSuccess : SmsDialogState

/** The code was rejected: the dialog clears the code and shows this error with its actions (type is ErrorType's value). */
data class SmsDialogError(
    val title: String?,
    val description: String?,
    val code: String?,
    val type: String?,
    val actions: List<Action>?
) : SmsDialogState
