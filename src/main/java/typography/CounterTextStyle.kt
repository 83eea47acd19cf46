package typography

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The style of a "+N" counter over a row of image previews (app.ui.list2.TagCardRenderer).
 * Chosen, as the caller does not give it: Material 3's label style, as its badges read theirs.
 */
@Composable
fun counterTextStyle(): TextStyle = MaterialTheme.typography.labelLarge
