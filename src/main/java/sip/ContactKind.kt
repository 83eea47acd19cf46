package sip

/**
 * The event a SIP response tells of ([SipResult.event]); [value] is the response's "event" string,
 * an unknown one being read as UNDEFINED. Written to parcels by name.
 */
enum class ContactKind(val value: String) {
    UNDEFINED("undefined"),
}
