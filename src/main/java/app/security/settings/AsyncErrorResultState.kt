/*
 * AppContainer subclass that carries one AsyncError as its payload.
 */
package app.security.settings

import actions.model.AsyncError

class AsyncErrorResultState(
    val asyncError: AsyncError,
) : AppContainer()
