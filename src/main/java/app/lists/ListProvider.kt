package app.lists

/**
 * A list given up front, handed to the alert builder as its buttons block
 * (InternationalTransferEventHandler passes kind 0 with the error alert's buttons); yields [items].
 */
class ListProvider(private val kind: Int, private val items: List<*>) : () -> Any? {
    override fun invoke(): Any? = items
}
