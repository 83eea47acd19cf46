package ui.compose2

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView

/**
 * ComposeView.setContent for a compiled composable lambda ([ComposableContent], as the screens
 * build it: `setContent(ComposableContent(key, lambda, true))`): the view's content calls it with
 * the current composer, as compiled code calls a `@Composable () -> Unit`.
 */
fun ComposeView.setContent(content: ComposableContent) = setContent { content(currentComposer, 0) }
