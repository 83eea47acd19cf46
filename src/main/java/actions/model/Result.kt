package actions.model

sealed class Result {

    /**
     * Only Success data passes through transform; a Failure is rebuilt with the same error and
     * never calls it.
     */
    fun map(transform: (Any?) -> Any?): Result {
        val template = when (this) {
            is Success -> Success(transform(data))
            is Failure -> Failure(error)
        }
        return template
    }
}

data class Failure(val error: UnifiedError) : Result()
