package app.errors

/**
 * An action run when an error's callback fires (app.navigation5.CallbackDispatcher kind 19 runs its
 * target through [invoke] and ignores the callback's argument).
 */
fun interface ErrorAction {
    operator fun invoke()
}
