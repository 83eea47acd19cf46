package sequences

/**
 * Flattening sequence: each item of [sequence] goes through [transformer], and [iteratorOf] turns
 * the result into the inner iterator whose items are handed on (ActionType mode 1).
 */
class CardValidateResponseSerializers(
    val sequence: Sequence<*>,
    val transformer: (Any?) -> Any?,
    val iteratorOf: (Any?) -> Any?
) : Sequence<Any?> {

    override fun iterator(): Iterator<Any?> = ActionType(this)
}
