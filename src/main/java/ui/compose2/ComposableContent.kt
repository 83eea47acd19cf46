package ui.compose2

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The compiled form of a composable lambda (what the Compose compiler emits for `@Composable` lambda
 * literals): Compose runtime's ComposableLambda, under the name its users import.
 */
typealias ComposableContent = ComposableLambda

/**
 * A composable lambda with the given group key over [block] (a Function2..Function21 taking the
 * Composer and changed flags last); [tracked] as the compiler passes it (true when the lambda
 * captures values and must be tracked for recomposition). The argument order is the callers'.
 */
fun ComposableContent(key: Int, block: Any, tracked: Boolean): ComposableContent =
    composableLambdaInstance(key, tracked, block)
