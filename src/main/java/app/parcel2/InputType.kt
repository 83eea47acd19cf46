package app.parcel2

/**
 * How a confirmation code reached the SMS dialog: read from the incoming SMS (AUTO) or typed by
 * the user (MANUAL). [code] is the value the SMS analytics and the server know it by.
 */
enum class InputType(val code: String) {
    AUTO("auto"),
    MANUAL("manual");

    /** [code] under the name the entrance page's SMS step (app.smscode.SmsInputKind) sends it by. */
    val key: String get() = code
}
