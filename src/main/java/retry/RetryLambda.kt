package retry

/**
 * The retry click of the groups error screen (ViewFinderComposables.ErrorScreen builds [kind] 2): hands the
 * captured exception back to the screen's click callback, as the view twin GroupsErrorWidget's button does.
 */
class RetryLambda(
    private val kind: Int,
    private val exception: Exception,
    private val onClick: (Exception) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> onClick(exception)
        }
    }
}
