package app.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * [style] as a BasicTextField draws it (app.sheet.UiHelpers.SearchBar): merged over the local text
 * style, as Material's Text merges its style and as typography.textStyleOf does. Chosen: the code
 * gives no body; the merge over the local style is picked, as BasicTextField does not merge it
 * itself.
 */
@Composable
fun adjustTextStyle(style: TextStyle): TextStyle = LocalTextStyle.current.merge(style)
