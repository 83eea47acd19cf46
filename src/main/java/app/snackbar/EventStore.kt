package app.snackbar

/**
 * Style of a snackbar caption: [LINK] shows a pressable link, [DEFAULT] a single-line text.
 */
enum class EventStore {
    DEFAULT,
    LINK,
}
