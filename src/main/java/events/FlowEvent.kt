package events

import app.fragment3.ExecuteScope

/**
 * The flow transaction ScreenshotDialog runs when it cannot draw its overlay: kind 16 when the
 * anchor's snapshot fails, kind 17 when the status bar height cannot be read. Each takes the
 * flow's top screen, the overlay dialog itself, off the stack.
 */
class FlowEvent(private val kind: Int) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        when (kind) {
            16, 17 -> scope.popLastFromBackStack()
        }
    }
}
