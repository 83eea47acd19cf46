package otp

import androidx.fragment.app.Fragment

/**
 * The OTP screen's verification handler as app.dispatch.ActionDispatcher kind 25 uses it (otpscreen.OtpFragment's
 * verificationHandler): the request id stored before a check starts and the fragment the check runs on.
 * No screen of this version posts that kind, so nothing implements it yet.
 */
interface OtpHandler {

    var requestId: String?

    val fragment: Fragment
}
