package app.alert

/**
 * Which of an alert's three button places an AlertButton takes: ONE the positive, TWO the
 * negative, THREE the neutral one. AlertButton parcels it by name.
 */
enum class AlertOptionStyle {
    ONE,
    TWO,
    THREE,
}
