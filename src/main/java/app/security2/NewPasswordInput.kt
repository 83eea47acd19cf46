package app.security2

/**
 * The outcome of the new password screen, handed to the change credentials flow; only an entered
 * password carries data.
 */
sealed class NewPasswordInput {

    /**
     * Carries the new password entered.
     */
    class NewPasswordEntered(val newPassword: String) : NewPasswordInput()
}
