@file:JvmName("ReaderUtils")

package reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Draws [text] in the given color; [color] is a Compose color's packed value, as the Java
 * content lambdas hold it.
 */
@Composable
fun ColoredText(text: String, color: Long, modifier: Modifier) {
    Text(text = text, modifier = modifier, color = Color(color.toULong()))
}
