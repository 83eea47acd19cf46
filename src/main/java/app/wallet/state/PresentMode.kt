package app.wallet.state

/**
 * How the Alipay static QR's details dialog presents the payment code: [Corners] draws it as a
 * square QR code, [Strip] as a wide barcode strip. The QR screen passes the mode's name in the
 * dialog's "presentMode" argument (showPresentDialog), and the dialog's state handler reads it back
 * by name (StateHandler kind 12).
 */
enum class PresentMode {
    Corners,
    Strip,
}

/** The same mode under the name the QR screen's present events carry. */
typealias PresentType = PresentMode
