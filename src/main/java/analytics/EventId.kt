package analytics

/**
 * The permission a messenger permission event is about (the groups screen's permission banners and
 * the full-screen permission prompt). [value] is what analytics receives as "event_id".
 */
enum class EventId(val value: String) {
    ALLOW_ACCESS_MICROPHONE("allow_access_microphone"),
    ALLOW_ACCESS_NOTIFICATIONS("allow_access_notifications"),
    ALLOW_ACCESS_FULLSCREEN_MODE("allow_access_fullscreen_mode"),
}
