/*
 * ColorTheme variant with an optional title and description and a duration that defaults to 60.
 */
package ui.item

import app.sheet.ColorTheme

data class Default(
    override val duration: Int = 60,
    override val title: String? = null,
    override val description: String? = null,
) : ColorTheme()
