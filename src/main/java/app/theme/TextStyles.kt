package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The text style of the one-character code cells (app.sheet.UiHelpers.ActionSheetContent hands it to
 * each LabeledTextField), read from the Material 3 theme as theme.primaryTextStyle reads its style.
 * Chosen: the code gives no style of its own; headlineSmall is picked for the large single digits.
 */
@Composable
fun codeTextStyle(): TextStyle = MaterialTheme.typography.headlineSmall

/**
 * The text style of the search field's input (app.sheet.UiHelpers.SearchBar). Chosen: the code gives
 * no style of its own; bodyLarge, the Material 3 text field input style, is picked.
 */
@Composable
fun searchTextStyle(): TextStyle = MaterialTheme.typography.bodyLarge
