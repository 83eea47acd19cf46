package tabs

/**
 * The kind of a transfer category tab, by the extType string its tab carries.
 */
enum class TabType(val value: String) {
    CARD("card"),
    PHONE("phone"),
    QR("qr")
}
