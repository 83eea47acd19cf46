package app.transfers.history2

/**
 * kotlinx-serialization's lazy hash code of a plugin-generated serial descriptor, which R8 merged into
 * LazyValueSupplier as its last kind, split out as it stood there: no file builds it, so it stays listed.
 */
class DescriptorHashCodeSupplier(
    private val target: Any
) : () -> Any? {
    override fun invoke(): Any? {
        val descriptor = target as zb.h
        return Bb.X_2.g(descriptor, descriptor.k)
    }
}
