/*
 * Emits the given error as a ResultEvent on the view model's eventFlow.
 */
package app.checkout.flow

import app.events.ResultEvent
import base.error.BaseError

class EmitFailureState(
    private val viewModel: FennoDexViewModel2,
    private val details: BaseError
) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(ResultEvent(details))
    }
}
