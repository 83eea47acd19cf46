package app.model

/**
 * The tone of a chat status header ([PartStatusHeader.type]); [value] is the "type" string of the
 * status part, an unknown one being read as INFO. Written to parcels by name.
 */
enum class StatusType(val value: String) {
    INFO("info"),
    SUCCESS("success"),
    FAIL("fail"),
    ERROR("error"),
}
