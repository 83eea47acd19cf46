/*
 * ColorTheme variant that carries only an optional title and description, both null by default.
 */
package ui.item

import app.sheet.ColorTheme

data class Button(
    override val title: String? = null,
    override val description: String? = null,
) : ColorTheme()
