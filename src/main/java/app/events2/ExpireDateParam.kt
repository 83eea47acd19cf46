/*
 * Wraps an expiry date string in a UiHelpers subclass.
 */
package app.events2

import app.call.status.UiHelpers

class ExpireDateParam (val expireDate: String) : UiHelpers()
