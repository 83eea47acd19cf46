/*
 * AppContainer variant wrapping a single AsyncError value, kept in asyncError.
 */
package app.security.settings

import actions.model.AsyncError

class AsyncErrorState(
    val asyncError: AsyncError,
) : AppContainer()
