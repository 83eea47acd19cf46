package actions.model

/**
 * Carries an untyped payload, so callers cast data to whatever they expect.
 */
data class Success(val data: Any?) : Result()
