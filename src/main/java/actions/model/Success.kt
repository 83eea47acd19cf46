package actions.model

/**
 * Carries the payload of a finished call; the type parameter says what it holds.
 */
data class Success<out T>(val data: T) : Result<T>()
