/*
 * Emits the failure's error to stateFlow wrapped in an ErrorEvent.
 */
package app.history4

import base.error.Failure
import app.choose.state.ErrorEvent

internal suspend fun MainTabViewModel.sendStateCoroutine(s: Failure) = stateFlow.emit(ErrorEvent(s.error))
