package app.call.model

/**
 * The level a call event is logged at (CallEvent2.level). [value] is what the event's map
 * carries under "level"; CallEventLogger adds the device environment to KIBANA_INFO events only.
 */
enum class KotlinClassRef(val value: String) {
    KIBANA_INFO("info"),
    KIBANA_DEBUG("debug"),
}
