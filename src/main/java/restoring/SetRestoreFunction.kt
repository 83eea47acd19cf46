package restoring

/**
 * Restore side of JsonUtils.CommonItemsGrid's Saver (kind 24): the saved list (the save side,
 * analytics7.ActionType kind 5, copies the HashSet into a list) becomes a HashSet again.
 */
class SetRestoreFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(saved: Any?): Any? = HashSet(saved as List<*>)
}
