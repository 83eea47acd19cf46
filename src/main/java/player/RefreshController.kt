package player

/**
 * A view PostRunnable kind 7 refreshes on its thread; what refreshing draws is told by no caller.
 */
interface RefreshController {
    fun refresh()
}
