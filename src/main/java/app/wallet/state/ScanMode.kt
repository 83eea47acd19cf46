package app.wallet.state

/**
 * Which of the two payment codes the Alipay code screen shows enlarged: [QR] the square QR code,
 * [BARCODE] the wide barcode strip (ChatViewModel.selectMode, from the taps on either code).
 */
enum class ScanMode {
    QR,
    BARCODE,
}
