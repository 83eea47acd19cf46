package composeui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * A ComposeView showing [content], disposed with the view tree's lifecycle (a fragment's view), as
 * the screens that host Compose make it.
 */
fun Context.createComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(this).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
