/*
 * View state carrying the AsyncError that a failed request should show.
 */
package app.entrance.viewmodel

import actions.model.AsyncError

internal class AsyncErrorState(
    val asyncError: AsyncError
) : ViewState()
