package app.ui.layout2

/**
 * Two ints packed into one Long, as [FlowLayoutMeasurer] reads them: the first value in the high
 * 32 bits, the second in the low 32 bits (for example a size of 100 by 50 is 0x0000006400000032).
 */
internal class PackedInts(val packedValue: Long) {

    companion object {
        /** Packs [first] into the high 32 bits and [second] into the low 32 bits. */
        fun pack(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xffffffffL)
    }
}
