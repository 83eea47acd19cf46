package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One cell of a skeleton or content list. Each cell draws itself in Content; the lists draw it
 * through Render, passing the delegate that receives its actions (null when there is none).
 */
abstract class ComposeCell {
    @Composable
    abstract fun Content(modifier: Modifier, delegate: ((Any?) -> Unit)?)

    @Composable
    fun Render(modifier: Modifier, delegate: ((Any?) -> Unit)?) = Content(modifier, delegate)
}
