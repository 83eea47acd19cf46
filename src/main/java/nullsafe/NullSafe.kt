package nullsafe

/** The null fallback the lowered context-menu button reads its colours through. */
object NullSafe {

    /** [value], or what [fallback] gives when [value] is null. */
    @JvmStatic
    fun orElse(value: Any?, fallback: () -> Any?): Any? = value ?: fallback()
}
