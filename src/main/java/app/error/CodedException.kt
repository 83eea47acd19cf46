/*
 * Exception type carrying a string code, built on UiHelpers.
 */
package app.error

import app.call.status.UiHelpers

class CodedException(val code: String) : UiHelpers()
