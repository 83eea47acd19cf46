package app.enums

/**
 * Enum values passed around by their 1-based position (the settings cache behaviour: 1 = use the
 * cache, 2 = skip the cache lookup, 3 = accept an expired entry; ScreenBinding.loadSettings).
 */
object EnumOrdinals {

    /** Whether [value] is the constant at position [ordinal]. */
    @JvmStatic
    fun matches(ordinal: Int, value: Int): Boolean = ordinal == value
}
