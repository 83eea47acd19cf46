package app.auth6

/**
 * How a session was opened: the user's first sign-in on this device (no ticket yet), or a sign-in
 * with the stored ticket.
 */
enum class SessionOpenInfo {
    USER_SIGN_IN,
    USER_FIRST_SIGN_IN,
}
