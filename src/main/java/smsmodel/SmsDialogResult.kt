package smsmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the common SMS dialog hands back to its flow, as the Parcelable under "result" of the fragment result keyed
 * "kz.garroro.mobile.modules.renneren.view.SmsDialog" (PaymentProcessFlow.registerSmsCodeDialogListener): the dialog
 * was closed, a new code was asked for, or the code was asked to be sent.
 */
sealed interface SmsDialogResult : Parcelable

/** The dialog was closed without a code. */
@Parcelize
data object SmsCancelled : SmsDialogResult

/** The user asked for a new code. */
@Parcelize
data object SmsResendRequested : SmsDialogResult

/** The user asked for the code to be sent. */
@Parcelize
data object SmsSendRequested : SmsDialogResult
