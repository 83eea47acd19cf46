/*
 * Wraps a CVV string in a UiHelpers subclass.
 */
package app.events2

import app.call.status.UiHelpers

class CvvParam(val cvv: String) : UiHelpers()
