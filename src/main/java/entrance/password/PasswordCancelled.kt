package entrance.password

/** The set-password screen's result when the user leaves it without a password (SetPasswordFragment's back). */
object PasswordCancelled : Action()
