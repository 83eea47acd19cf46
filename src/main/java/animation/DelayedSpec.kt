package animation

class DelayedSpec(val spec: AnimationSpec, val delayMillis: Long) : VectorSpec {

    /**
     * The converted inner spec keeps the same delay in milliseconds.
     */
    override fun convert(converter: EmptyValue): ItemsPagerAdapter {
        return ItemGroup(
            spec.convert(converter),
            delayMillis
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedSpec) return false
        return other.delayMillis == this.delayMillis && other.spec == this.spec
    }

    override fun hashCode(): Int {
        // Hash uses the same two fields as equals.
        return 31 * spec.hashCode() + delayMillis.hashCode()
    }
}
