package app.coroutine

import actions.model.Result
import kotlinx.coroutines.Deferred

/**
 * A running coroutine's deferred Result, the source ResultWrapper and MappedResult wait on.
 */
typealias AsyncOutcome<T> = Deferred<Result<T>>
