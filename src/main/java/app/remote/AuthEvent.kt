package app.remote

/**
 * What made the app settings be fetched; its name goes to the server as the request type.
 */
enum class AuthEvent {
    LOG_OUT,
    FORCE_UPDATE,
    ONLINE,
    MANUAL,
    TIMER,
}
