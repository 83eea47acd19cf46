/*
 * Carries a module name as an AppHelpers event and has no parcel support.
 */
package app.ui.events

import app.util3.AppHelpers

data class HowItWorksPressed(val moduleName: String) : AppHelpers()
