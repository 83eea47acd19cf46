/*
 * Turns a callback-style Result delivery into a coroutine resumption: the instance is invoked with
 * a Result and resumes its stored continuation, with kind choosing how the payload is converted
 * first.
 */
package app.picker2

import kotlin.coroutines.Continuation
import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import api.response.GroupsResult
import api.response.Model
import api.response.ModelError
import app.barcode.BaseState
import app.barcode.ErrorResult
import app.barcode.ItemsResult
import app.history.response.ItemsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kz.garroro.core_domain.models.async.AsyncException

// Resumes a suspended caller with a use case result; kind 0 and 28 map the result to a state first,
// every other kind passes the data through or resumes with an AsyncException.
class ResultResumer<T> constructor(
    @JvmField val continuation: Continuation<T>,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(receivedResult: Any?) {
        when {
            // Kinds 1 to 27 take the same generic path as the else branch, so only 0 and 28 are
            // handled differently.
            this.kind in 1..27 -> return handle(result = receivedResult as Result<T>)
            this.kind == 28 -> {
                // Generic casts are unchecked because of erasure, so a wrong payload type fails
                // only when its data fields are read.
                val userInfoResult = receivedResult as Result<GroupsResult>
                val model: Model = when (userInfoResult) {
                    is Success<*> -> {
                        // On Success a new GroupsResult is built from the received hash, groups
                        // and activation flag; on Failure the error is wrapped in ModelError, so
                        // this path resumes normally instead of throwing.
                        GroupsResult(
                            hash = userInfoResult.data.hash,
                            items = userInfoResult.data.groups,
                            needUpdate = userInfoResult.data.firstGroupActivationExpired
                        )
                    }

                    is Failure<*> -> ModelError(userInfoResult.error)
                }
                this.continuation.resume(model as T)
            }

            this.kind == 0 -> {
                val useCaseResult = receivedResult as Result<ItemsResponse>
                // Both outcomes become a BaseState, so the caller gets no exception on this path
                // either.
                val baseState: BaseState = when (useCaseResult) {
                    is Success -> ItemsResult(items = useCaseResult.data.items)
                    is Failure<*> -> ErrorResult(error = useCaseResult.error)
                }
                this.continuation.resume(baseState as T)
            }

            else -> return handle(result = receivedResult as Result<T>)
        }
    }

    private fun handle(result: Result<T>) {
        when (result) {
            is Success -> {
                this.continuation.resume(result.data)
            }

            is Failure<*> -> {
                // Only the generic path throws at the suspension point, with the error wrapped in
                // AsyncException.
                this.continuation.resumeWithException(AsyncException(result.error))
            }
        }
    }
}
