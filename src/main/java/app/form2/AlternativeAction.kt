/*
 * ModeBase variant that holds only a target URL string.
 */
package app.form2

data class AlternativeAction(val targetUrl: String) : ModeBase()
