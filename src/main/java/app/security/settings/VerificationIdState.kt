package app.security.settings

/**
 * State that carries a verification id.
 */
class VerificationIdState(
    val verificationId: String,
) : AppContainer()
