package app.facecheck4

/** The face area's brightness class against the configured thresholds. */
enum class Address {
    LOW,
    HIGH,
    NORMAL
}
