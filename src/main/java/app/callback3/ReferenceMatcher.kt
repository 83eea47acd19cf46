/*
 * Predicate over ListItemHolder that is true when the holder's handler equals target, for every
 * kind value.
 */
package app.callback3

class ReferenceMatcher(private val target: WeakActionHandler<*>, private val kind: Int) : (ListItemHolder) -> Boolean {
    override fun invoke(holder: ListItemHolder): Boolean {
        val reference = holder.handler
        return when (kind) {
            0 -> reference == target
            else -> reference == target
        }
    }
}
