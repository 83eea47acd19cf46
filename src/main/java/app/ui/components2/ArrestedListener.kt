package app.ui.components2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This package's composable lambdas, held once (what the Compose compiler keeps in a file's
 * ComposableSingletons): [content] is the item content of the lazy list that EventQueryFunction
 * kind 0 emits, each item drawn by [ItemsRenderer] (the package's LazyItemScope item body, a plain
 * row whatever the index).
 */
object ArrestedListener {
    @JvmField
    val content: @Composable LazyItemScope.(Int) -> Unit =
        composableLambdaInstance(-1366340432, false, ItemsRenderer.instance) as @Composable LazyItemScope.(Int) -> Unit
}
