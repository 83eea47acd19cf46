package app.sms4

/**
 * The type of the listener [SmsCodeListener] makes (countdown ticks and entered codes), under the
 * name the countdown's tick passes the seconds left to.
 */
typealias SmsCodeListener = Function1<Any?, Unit>
