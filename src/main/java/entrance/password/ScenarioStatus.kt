package entrance.password

/**
 * Which set-password screen is shown: INITIAL asks for a new password after a security warning,
 * ACTIVE sets the password of the running scenario. Parcelled by name in SetPasswordArgs.
 */
enum class ScenarioStatus {
    INITIAL,
    ACTIVE,
}
