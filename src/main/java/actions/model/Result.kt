/*
 * Sealed outcome whose map transforms a Success payload and passes a Failure's error through.
 */
package actions.model

sealed class Result<out T> {

    fun <R> map(transform: (T) -> R): Result<R> {
        val template = when (this) {
            is Success -> Success(transform(data))
            is Failure -> Failure(error)
        }
        return template
    }
}
