package app.input

import kotlinx.coroutines.flow.Flow

/**
 * [Flow] under the name its callers import (the flow that Koin hands out and that the loaders
 * collect); its items are read as they come, hence the `Any?` argument.
 */
typealias Flow2 = Flow<Any?>
