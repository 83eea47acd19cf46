package app.smscode

/**
 * What the SMS code step of the entrance web page reports (EntranceMainDialogCallback posts it to
 * FragmentLambda kind 6, which answers the page's JS callback with the matching type: SUCCESS,
 * VALIDATE, SEND, RESEND, CANCELLED, FAILED, or logs the funnel event on the entrance flow).
 */
sealed interface SmsOutput

/** The code was accepted: the request ends and the dialog closes. */
object SmsSuccess : SmsOutput

/** A code was entered or read; the page validates [code], told how it came by [inputType]. */
class SmsValidate(val code: String, val inputType: SmsInputKind) : SmsOutput

/** The user asked for the code to be sent. */
object SmsSend : SmsOutput

/** The user asked for a new code. */
object SmsResend : SmsOutput

/** The dialog was closed without a code: the request ends and the dialog closes. */
object SmsCancelled : SmsOutput

/** The step failed; "PROCESS_CLOSED" as [reason] also finishes the entrance flow. */
class SmsFailed(val reason: String?) : SmsOutput

/** A funnel event of the step, named [eventName] (a ProcessType name), of the given [type]. */
class SmsFunnel(val eventName: String?, val type: SmsFunnelType) : SmsOutput

/** Which funnel event [SmsFunnel] carries. */
sealed interface SmsFunnelType

/** The step was shown (EntranceFlow.logFunnelAnalyticsEvent). */
object SmsFunnelAnalytics : SmsFunnelType

/** The step showed an error (EntranceFlow.logFunnelErrorEvent with its type, title and description). */
class SmsFunnelError(val error: FunnelError) : SmsFunnelType

/** A funnel error as the flow logs it: its type ([state]), title ([errorText]) and description ([errorDesc]). */
class FunnelError(val state: String?, val errorText: String?, val errorDesc: String?)

/**
 * How a code reached the SMS step, by the [key] the page's VALIDATE body carries: read from the
 * incoming SMS or typed by the user (the two input types and server values every SMS dialog of the
 * app knows): app.parcel2.InputType, whose key is its code.
 */
typealias SmsInputKind = app.parcel2.InputType
