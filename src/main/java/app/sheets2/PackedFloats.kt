package app.sheets2

/** The merged app utilities' geometry role: two floats packed into one Long (a size or offset). */
class PackedFloats private constructor() {

    companion object {
        /**
         * This packs two floats into one Long in the layout getCenterOffset unpacks: a in the high
         * 32 bits, b in the low 32.
         */
        @JvmStatic
        fun packFloats(a: Float, b: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(a).toLong() shl 32
            // The mask keeps sign extension of b's bits from overwriting the high half. A negative
            // b would otherwise turn the upper 32 bits into all ones.
            val low = java.lang.Float.floatToRawIntBits(b).toLong() and 0xffffffffL
            return high or low
        }
    }
}
