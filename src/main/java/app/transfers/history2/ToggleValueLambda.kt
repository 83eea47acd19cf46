package app.transfers.history2

/**
 * The toggle click that R8 merged into LazyValueSupplier (Compose foundation's toggleable: the
 * value change callback called with the negated value, index 8), split out as it stood there. No
 * file builds LazyValueSupplier with index 8; Compose's toggleable makes its own, so it stays listed.
 */
class ToggleValueLambda(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            8 -> {
                val sheetState = target as t0.c_2
                // Flips the current flag by passing its negation to the callback.
                sheetState.F0.invoke(!sheetState.E0)
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
