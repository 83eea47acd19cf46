/*
 * Passes a request id to the ChatDatabaseHolder behind navigateUseCase, reloads the requests on
 * success, and on failure emits the error to errorFlow retyped as SYSTEM.
 */
package app.history4

import base.error.Success
import base.error.Failure
import base.error.BaseErrorType
import app.choose.state.ErrorOutcome
import app.chat.db.ChatDatabaseHolder

internal suspend fun MainTabViewModel.checkConnectionCoroutine(requestId: String) = when (val result = (navigateUseCase.delegate as ChatDatabaseHolder).processRequest(requestId)) {
    is Success -> loadRequests()
    is Failure -> errorFlow.emit(ErrorOutcome(result.error.copy(type = BaseErrorType.SYSTEM)))
}
