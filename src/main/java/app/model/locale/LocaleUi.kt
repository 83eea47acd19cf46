/*
 * UI state for one locale option: label, code and selection flag.
 */
package app.model.locale

import app.analytics.product.LocaleCode

data class LocaleUi(val text: String, val kspLocale: LocaleCode, val selected: Boolean)
