/*
 * Shows the notification on the active tab of the current nav container, and does nothing if
 * either of them is null.
 */
package app.flow.async

import ui.notification2.TopPopupNotification

internal class ResultDispatchLambda(
    private val host: BaseActivity,
    private val result: TopPopupNotification,
) : Function0<Unit> {

    override fun invoke() {
        host.currentNavContainer()?.findActiveTab()?.showTopNotification(result)
    }
}
