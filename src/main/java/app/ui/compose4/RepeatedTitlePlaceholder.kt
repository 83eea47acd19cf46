/*
 * Draws a placeholder title skeleton once per count, so a count of zero or less draws nothing at
 * all.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class RepeatedTitlePlaceholder(val count: Int) : ComposeCell() {
    @Composable
    override fun Content(modifier: Modifier, delegate: ((Any?) -> Unit)?) {
        repeat(count) {
            TitleSkeleton()
        }
    }

    override fun toString(): String = "Title(count=$count)"
}
