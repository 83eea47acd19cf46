package typography

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * A design-system style as drawn text takes it: merged over the local text style, as Material's
 * Text merges its style (app.messenger.query.TextFieldLayout measures and lerps its label styles
 * through it).
 */
@Composable
fun textStyleOf(style: TextStyle): TextStyle = LocalTextStyle.current.merge(style)
