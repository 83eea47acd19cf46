package app.permissions.model

/**
 * Which permission prompt the user answered: the system's dialog or the app's own (custom) one.
 * A PermissionLogger is told it with each request and choice (the prompt's custom button reports
 * CUSTOM).
 */
enum class PermissionType {
    SYSTEM,
    CUSTOM,
}
