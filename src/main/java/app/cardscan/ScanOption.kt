package app.cardscan

/**
 * The option picked in the card scan options dialog. The dialog puts it in its result bundle
 * under its resultKey; the listeners compare it by identity.
 */
enum class ScanOption {
    CAMERA,
    NFC,
    CANCEL
}
