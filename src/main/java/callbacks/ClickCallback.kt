package callbacks

/**
 * The remembered click of the lowered design-system link cell (app.lambda2.BadgeConverter's
 * `DataCard`, kind 3): it hands the cell's content to the cell's optional click callback.
 */
class ClickCallback(
    private val kind: Int,
    private val callback: Function1<*, *>?,
    private val value: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            3 -> (callback as ((Any?) -> Any?)?)?.invoke(value)
        }
    }
}
