package qrminiapp

/**
 * The QR mini app's remote settings (the "qrMiniapp" config entry) as QrFlow reads them: whether the
 * CameraX scanner is used instead of the classic one.
 */
data class QrMiniApp(
    val shouldUseCameraX: Boolean,
)
