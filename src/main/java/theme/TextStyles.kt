package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The two body text styles of the design system's compose screens (helpers.UiHelpers.ReceiptStatus:
 * the amount in the primary style, the title and the note under it in the secondary one), read from
 * the Material 3 theme as app.call.status.UiHelpers.createLabelStyle reads its label style.
 */
@Composable
fun primaryTextStyle(): TextStyle = MaterialTheme.typography.bodyLarge

@Composable
fun secondaryTextStyle(): TextStyle = MaterialTheme.typography.bodyMedium
