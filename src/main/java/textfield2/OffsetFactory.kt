package textfield2

import androidx.compose.ui.unit.IntOffset

/**
 * Both factories return IntOffset.Zero, so their results are interchangeable.
 */
internal val emptyOffsetFactory: () -> IntOffset = { IntOffset.Zero }

internal val zeroOffsetFactory: () -> IntOffset = { IntOffset.Zero }
