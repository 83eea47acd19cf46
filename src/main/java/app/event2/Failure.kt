/*
 * ResultState variant for a failure, holding the AsyncError it carries.
 */
package app.event2

import actions.model.AsyncError

class Failure(val error: AsyncError) : ResultState()
