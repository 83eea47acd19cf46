package defaults

/**
 * A fallback block that gives back its captured [value] (kind 5: the colour resource id the
 * context-menu button uses when its item names none).
 */
class DefaultValue(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = value
}
