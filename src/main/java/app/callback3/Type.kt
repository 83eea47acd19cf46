package app.callback3

/**
 * The kind of code a payment ticket shows, with its wire value (the "type" field of the ticket's
 * JSON): a barcode, whose content is also shown as text under the image, or a QR code.
 * The wire values are those of the older layer's matrix type.
 */
enum class Type(val value: String) {
    BARCODE("barcode"),
    QR("qr"),
}
