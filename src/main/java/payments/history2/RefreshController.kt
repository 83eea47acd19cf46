package payments.history2

/**
 * The pull-to-refresh control of the payment history screen: the screen turns its spinner off
 * through [setRefreshing] when it resumes.
 */
interface RefreshController {
    fun setRefreshing(refreshing: Boolean)
}
