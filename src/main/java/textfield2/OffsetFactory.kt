package textfield2

/**
 * Both factories return K1.h(0L), so their results are interchangeable.
 */
internal val emptyOffsetFactory: () -> K1.h = { K1.h(0L) }

internal val zeroOffsetFactory: () -> K1.h = { K1.h(0L) }
