package otp

/**
 * The OTP request app.dispatch.ActionDispatcher kind 16 answers: its request id, cleared once the request ends
 * (SUCCESS or CANCELLED). No screen of this version posts that kind, so nothing implements it yet.
 */
interface OtpSession {

    var requestId: String?
}
