/*
 * Carries an AsyncError as one kind of PasswordCheckResult.
 */
package app.security2

import actions.model.AsyncError

class AsyncErrorEvent(val asyncError: AsyncError) : PasswordCheckResult()
