package clickaction

/**
 * Item click of JsonUtils.CommonItemsGrid (kind 2): hands the clicked value to the grid's
 * onItemClick, which defaults to null (then a click does nothing).
 */
class InvokeAction(@JvmField val kind: Int, private val action: Function1<*, *>?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (action as ((Any?) -> Any?)?)?.invoke(value)
    }
}
