package access

/**
 * A permission the permission prompt asks for, named by the "action://permissions/..." links:
 * push notifications, location, microphone, calls, full-screen intents.
 */
enum class PermissionType {
    PUSH_NOTIFICATIONS,
    LOCATION,
    MICROPHONE,
    CALLS,
    FSI,
}
