/*
 * A BaseVariant case that carries an AsyncError as its result.
 */
package app.form2

import actions.model.AsyncError

class ErrorResult(val error: AsyncError) : BaseVariant()
