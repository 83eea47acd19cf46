package app.transfers.history2

/**
 * The end-of-input messages that R8 merged into LazyValueSupplier (kotlinx-datetime's format parser
 * naming the input left to parse, indices 17 and 18), split out as they stood there. No file builds
 * LazyValueSupplier with these indices; the parser makes its own, so they stay listed.
 */
class ParseEndMessages(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            // Builds the end-of-input error message that shows the remaining unparsed input.
            17 -> "Unexpected end of input: yet to parse " + (target as vb.h).b()
            18 -> "Unexpected end of input: yet to parse '" + (target as vb.q_2).a + '\''
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
