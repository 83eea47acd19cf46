package analytics.report

/**
 * The type of a check request ([EventRecord], the "checkRequest" of a check flow's state): still
 * pending, already sent, or a type this app does not know. The JSON reader matches [value] to the
 * "type" string ignoring case; a missing or unmatched type reads as [UNKNOWN], which the check
 * screen reports as "UNKNOWN_REQUEST_TYPE".
 */
enum class EventType(val value: String) {
    PENDING("pending"),
    SENT("sent"),
    UNKNOWN("unknown"),
}
