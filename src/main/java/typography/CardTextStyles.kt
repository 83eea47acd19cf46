package typography

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The text styles of a message cell (ui.compose.ResultCardContent: its title, its body lines and
 * its trailing caption). Chosen, as no caller gives them: read from the Material 3 theme as
 * Material's own ListItem reads its headline, supporting and trailing supporting text
 * (ListTokens: bodyLarge, bodyMedium, labelSmall).
 */
@Composable
fun titleTextStyle(): TextStyle = MaterialTheme.typography.bodyLarge

@Composable
fun bodyTextStyle(): TextStyle = MaterialTheme.typography.bodyMedium

@Composable
fun captionTextStyle(): TextStyle = MaterialTheme.typography.labelSmall
