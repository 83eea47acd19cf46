/*
 * ModeBase variant that holds a single PageIndex value.
 */
package app.form2

import app.form.PageIndex

data class Next(val pageIndex: PageIndex) : ModeBase()
