package results

/**
 * Outcome of the password check that comes before turning fingerprint sign-in on, handed to
 * ChangeCredentialsFlow.onFingerprintSetPasswordCheck. The accepted password is
 * app.security2.PasswordInput.
 */
abstract class PasswordInputState

/** The fixed outcomes, matched by equality. */
sealed class PasswordCheckResults : PasswordInputState() {
    object INCORRECT : PasswordCheckResults()
    object CANCELED : PasswordCheckResults()
}
