package kz.garroro.mobile.calls.domain.models.exceptions

/**
 * The call failures that have no class of their own in this package (the others stand beside
 * it as Call*Exception).
 */
sealed class CallException(message: String?) : Exception(message) {

    /**
     * The app may not show full-screen intents, so an incoming call cannot take the screen.
     * The message is fixed, as for the other permission failures.
     */
    class FSIPermissionDenied : CallException("Full screen intent permission denied")

    /**
     * A call cannot start because its deep link lacks a required value; [reason] says which.
     */
    class CallInitProcess(val reason: String) : CallException(reason)
}
