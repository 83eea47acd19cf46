/*
 * Filter sequence keeping items whose predicate result equals sendWhen, iterated by ActionType.
 */
package sequences

class AttributeChangeListener<T>(
    val sequence: Sequence<T>,
    val sendWhen: Boolean,
    val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = ActionType(this)
}
