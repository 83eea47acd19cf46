package app.history.filter

/**
 * Click handler for the nav bar. The kind selects the action: 0 is the left action, any other
 * value is the right icon.
 */
class FilterActionHandler(
    private val owner: HistoryFilterRedesignFragment,
    private val kind: Int,
) : () -> Unit {
    // 0 clears the selected filter, any other kind closes the screen
    override fun invoke() {
        when (kind) {
            0 -> {
                // Clear the filter before refreshing, so every selector unchecks and the left
                // action disappears in the same pass.
                owner.filter = null
                owner.refreshFilterState()
            }

            else -> {
                val flow = owner.flow
                flow?.popLast()
            }
        }
    }
}
