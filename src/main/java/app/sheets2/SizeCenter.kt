package app.sheets2


/**
 * The size-centre role that R8 merged into AppUtils (Compose's Size.center: half the packed
 * width and height as an offset), split out as it stood there. No file calls it; it packs the
 * offset with PackedFloats (Offset's packed value is internal to Compose).
 */
object SizeCenter {
        @JvmStatic
        fun getCenterOffset(size: Long): Long {
            // The packed size is compared to a fixed sentinel before unpacking. Halving that value
            // would produce a meaningless offset, so the method throws instead.
            if (size == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            // The size packs two float bit patterns into one Long: width in the high 32 bits,
            // height in the low 32. Each is unpacked and halved. Example: width 100f and height
            // 40f give the offset (50f, 20f).
            return PackedFloats.packFloats(
                java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f,
                java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) / 2.0f
            )
        }
}
