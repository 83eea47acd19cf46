/*
 * A SyncState variant that holds a single AsyncError, exposed as error.
 */
package app.mapping3

import actions.model.AsyncError

class ErrorState(val error: AsyncError) : SyncState()
