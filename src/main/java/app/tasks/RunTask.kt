package app.tasks

import actions.model.Failure
import app.deferred2.AsyncOperation
import app.dispatch3.ActorContextElement

/**
 * Watches [operation] on [actor]: when it fails, [onFailure] runs there (PaymentTicketDialog shows
 * its ticket as expired when the code's bitmap cannot be rendered). Returns [operation] itself, so
 * the caller goes on to wait for its value; the failure still reaches that wait.
 */
fun <T> runTask(operation: AsyncOperation<T>, actor: ActorContextElement, onFailure: () -> Unit): AsyncOperation<T> {
    operation.subscribe(actor) { result ->
        if (result is Failure<*>) {
            onFailure()
        }
    }
    return operation
}
