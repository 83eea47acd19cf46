package cardscan

/**
 * The camera access prompt a card scan event reports: the system one or the app's own.
 */
enum class AlertType(val value: String) {
    ALERT("alert"),
    CUSTOM_ALERT("customAlert")
}
