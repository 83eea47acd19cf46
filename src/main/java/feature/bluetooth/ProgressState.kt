package feature.bluetooth

/** Where a Bluetooth device scan stands: not started, running, stopped, failed or done. */
enum class ProgressState {
    IDLE,
    SCANNING,
    SCAN_STOPPED,
    SCAN_FAILED,
    SCAN_COMPLETED,
}
