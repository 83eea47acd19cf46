/*
 * Holds OTP validate and resend URLs with optional SMS type settings.
 */
package app.checkout2

data class OtpCheckExt(val validateUrl: String, val resendUrl: String, val smsType: String?, val smsLengthType: String?)
