package app.otpcode

import app.smscode.FunnelError
import process.ProcessType

/**
 * What the OTP code step of the entrance web page reports (FragmentLambda kind 7 answers the
 * page's JS callback with the matching type; unlike the SMS step no dialog is dismissed, and any
 * other output is answered FAILED).
 */
sealed interface OtpOutput

/** The code was accepted: the request ends. */
object OtpSuccess : OtpOutput

/** A code was entered; the page validates [code], told how it came by [inputType] ("auto"/"manual"). */
class OtpValidate(val code: String, val inputType: String) : OtpOutput

/** The user asked for the code to be sent. */
object OtpSend : OtpOutput

/** The user asked for a new code. */
object OtpResend : OtpOutput

/** The step was closed without a code: the request ends. */
object OtpCancelled : OtpOutput

/** The step failed; "PROCESS_CLOSED" as [reason] also finishes the entrance flow. */
class OtpFailed(val reason: String?) : OtpOutput

/** A funnel event of the step for the process [event], of the given [type]. */
class OtpFunnel(val event: ProcessType?, val type: OtpFunnelType) : OtpOutput

/** Which funnel event [OtpFunnel] carries. */
sealed interface OtpFunnelType

/** The step was shown (EntranceFlow.logFunnelAnalyticsEvent). */
object OtpFunnelAnalytics : OtpFunnelType

/** The step showed an error (EntranceFlow.logFunnelErrorEvent with its type, title and description). */
class OtpFunnelError(val error: FunnelError) : OtpFunnelType
