package kz.garroro.mobile.modules.entrance.utils.fingerprint

/**
 * Receives the outcome of a fingerprint scan started through FingerprintController.authenticate;
 * every callback does nothing unless overridden.
 */
abstract class FingerprintCallback {
    open fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {}
    open fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {}
    open fun onAuthenticationSucceeded(result: AuthenticationResult?) {}
    open fun onAuthenticationFailed() {}
}
