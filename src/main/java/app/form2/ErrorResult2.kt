/*
 * Wraps an AsyncError as a StyleBase result that exposes it as error.
 */
package app.form2

import actions.model.AsyncError

class ErrorResult2(val error: AsyncError) : StyleBase()
