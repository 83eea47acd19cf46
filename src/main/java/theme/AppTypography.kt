package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The label styles of the design system's text areas (app.messenger.query.TextFieldLayout animates
 * its label between them): the small style of a label floating above the text and the body style
 * of a label resting in the empty field, read from the Material 3 theme as Material's own text
 * field labels are (bodySmall floating, bodyLarge resting).
 */
object AppTypography {
    @Composable
    fun floatingLabel(): TextStyle = MaterialTheme.typography.bodySmall

    @Composable
    fun restingLabel(): TextStyle = MaterialTheme.typography.bodyLarge
}
