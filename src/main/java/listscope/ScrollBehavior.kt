package listscope

/**
 * The item content types a lazy list is given when its caller names none: every item gets null,
 * which is what LazyListScope.items takes by default (EventQueryFunction kind 0 passes it with
 * the count, no key and the item content).
 */
object ScrollBehavior {
    @JvmField
    val standard: (Int) -> Any? = { null }
}
