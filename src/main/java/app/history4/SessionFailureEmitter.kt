/*
 * Wraps a Failure's error in an ErrorEvent and emits it into the view model's categoriesStateFlow.
 */
package app.history4

import app.choose.state.ErrorEvent
import base.error.Failure

internal class SessionFailureEmitter(
    private val service: MainTabViewModel,
    private val event: Failure,
) {

    suspend fun emit() {
        service.categoriesStateFlow.emit(ErrorEvent(event.error))
    }
}
