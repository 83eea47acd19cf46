/*
 * UI state carrying the DeclineReason of a connection error.
 */
package app.state3

import app.call.model.DeclineReason
import app.call.status.UiHelpers

class ConnectionError(val type: DeclineReason) : UiHelpers()
