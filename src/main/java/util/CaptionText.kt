package util

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The caption text of the timers' flow rows (the words before and after a duration): one text in
 * the caption style, in the secondary colour.
 */
object CaptionText {

    @Composable
    fun Caption(text: String, modifier: Modifier = Modifier) {
        Text(
            text = text,
            modifier = modifier,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * [Caption] in the compiled call form the row contents use: the modifier (none: the plain
     * one), the text, the composer and the changed flags.
     */
    @JvmStatic
    fun showCaption(modifier: Modifier?, text: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { Caption(text, modifier ?: Modifier) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
