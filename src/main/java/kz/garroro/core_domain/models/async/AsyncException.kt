/*
 * Exception carrying an AsyncError, with the error's text as its message.
 */
package kz.garroro.core_domain.models.async

import actions.model.AsyncError

class AsyncException(val error: AsyncError) : Exception(error.toString())
