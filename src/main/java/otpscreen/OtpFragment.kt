package otpscreen

import app.json.JSObject

/**
 * The OTP screen as app.dispatch.ActionDispatcher kinds 16 and 25 use it: its verification handler (a lazy value) and
 * the result it sends for a request (the data, the status name - SUCCESS, VALIDATE, SEND, RESEND, CANCELLED, FAILED -
 * and the request id). No screen of this version posts those kinds, so nothing implements it yet.
 */
interface OtpFragment {

    val verificationHandler: Lazy<*>

    fun sendResult(data: JSObject?, status: String, requestId: String?)
}
