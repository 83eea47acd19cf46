package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumptech.glide.e_2

/**
 * Placeholder cell that emits count copies of the same composable; a count of zero or below
 * renders nothing.
 */
data class RepeatedTitlePlaceholder(val count: Int) : ComposeCell() {
    @Composable
    override fun render(modifier: Modifier, callback: ((Any?) -> Unit)?) {
        repeat(count) {
            e_2.h()
        }
    }

    override fun toString(): String = "Title(count=$count)"
}
