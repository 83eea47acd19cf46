package app.model

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Text helpers of the language tabs (app.ui.actions2.TabsContent).
 */
object UiHelpers {

    /** The text style in effect where the text is drawn (the theme's default body style). */
    @Composable
    fun defaultTextStyle(): TextStyle = LocalTextStyle.current
}
