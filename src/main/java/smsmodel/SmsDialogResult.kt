package smsmodel

import app.model7.CodeInputReason
import app.model7.ParcelableModel
import kotlinx.parcelize.Parcelize

/**
 * What the common SMS dialog hands back to its flow, as the Parcelable under "result" of the fragment result keyed
 * "kz.garroro.mobile.modules.renneren.view.SmsDialog" (PaymentProcessFlow/TransferProcessFlow
 * registerSmsCodeDialogListener). The dialog standing under that key, renneren.view.SmsKeyboardBinding, posts
 * app.model7 results ([CodeInputReason] for an entered code), so this is their base.
 */
typealias SmsDialogResult = ParcelableModel

/** A code was entered or read: the code and how ("auto"/"manual"), as SmsKeyboardBinding posts it. */
typealias SmsCodeEntered = CodeInputReason

/** The dialog was closed without a code. */
@Parcelize
data object SmsCancelled : ParcelableModel()

/** The user asked for a new code. */
@Parcelize
data object SmsResendRequested : ParcelableModel()

/** The user asked for the code to be sent. */
@Parcelize
data object SmsSendRequested : ParcelableModel()
