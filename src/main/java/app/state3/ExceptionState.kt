/*
 * UI state that wraps an Exception, built on UiHelpers.
 */
package app.state3

import app.call.status.UiHelpers

class ExceptionState(val throwable: Exception) : UiHelpers()
