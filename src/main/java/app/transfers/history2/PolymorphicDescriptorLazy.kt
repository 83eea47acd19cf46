package app.transfers.history2

/**
 * The polymorphic descriptor lazy that R8 merged into LazyValueSupplier (kotlinx.serialization's
 * PolymorphicSerializer descriptor, "kotlinx.serialization.Polymorphic" with its base class,
 * index 21), split out as it stood there. No file builds LazyValueSupplier with index 21; the
 * serialization runtime makes its own, so it stays listed.
 */
class PolymorphicDescriptorLazy(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            21 -> {
                val serializer = target as xb.c_2
                val descriptor = pc.b_2.j(
                    "kotlinx.serialization.Polymorphic",
                    zb.c_2.b,
                    arrayOf<zb.g_2>(),
                    i4.b_2(serializer, 27)
                )
                zb.b_2(descriptor, serializer.a)
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
