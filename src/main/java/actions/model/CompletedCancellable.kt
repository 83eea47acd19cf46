package actions.model

/** The action type of an ActionItem, under the name its lookup reads here. */
private typealias ActionState = ActionType

object CompletedCancellable : Cancellable {

    /** The one already-finished instance: callers start their timers and jobs with it. */
    @JvmStatic
    val instance: Cancellable
        get() = this

    @JvmStatic
    fun fromFieldType(s: String?): ActionState? {
        var result: ActionState? = null
        val iterator = ActionState.entries.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val current = iterator.next()
            if (current.value == s) {
                result = current
                break
            }
        }
        return result
    }

    @JvmStatic
    fun fromActionType(value: String): ActionType? {
        var result: ActionType? = null
        val iterator = ActionType.entries.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val current = iterator.next()
            if (current.value == value) {
                result = current
                break
            }
        }
        return result
    }

    /**
     * Already done, so cancelling always fails and isCancelled always reports true.
     */
    override fun cancel(): Boolean {
        return false
    }

    override fun isCancelled(): Boolean {
        return true
    }
}
