/*
 * Handles the result returned to a transfers fragment from the SMS check alert. A ButtonAction
 * whose button carries an action is passed to ContextUtils.handleButton together with the app
 * router, the fragment's caller mode and its startedFrom analytics data. Every branch, including
 * results that are not a ButtonAction, ends by closing the fragment.
 */
package app.coroutine.resume

import app.alert.ButtonAction
import app.alert.ParcelableBase
import di.AppComponents as ComponentHolder
import alerthandler.AlertActions as ContextUtils
import fragments.getCallerMode
import kz.garroro.mobile.core.navigation.NavigationManager
import app.ui.dialog.ViewUtils

class SmsCheckResultHandler(val fragment: TransfersTypFragment, val kind: Int) : (ParcelableBase) -> Unit {
    override fun invoke(result: ParcelableBase) {
        when (result) {
            is ButtonAction -> {
                val buttonClick = result.button
                // A button without an action only closes the fragment, so nothing is navigated or
                // tracked.
                if (buttonClick.action == null) {
                    ViewUtils.close(fragment)
                } else {
                    val component = ComponentHolder.component()
                    val activity = fragment.requireActivity()
                    val navigator = fragment.getCallerMode()
                    val startedFrom = fragment.startedFrom
                    ContextUtils.handleButton(
                        button = buttonClick,
                        targetProvider = component.router as NavigationManager,
                        activity = activity,
                        callerMode = navigator,
                        analyticData = startedFrom
                    )
                    // The fragment is closed only after handleButton has been called with the
                    // button's action.
                    ViewUtils.close(fragment)
                }
            }
            else -> {
                ViewUtils.close(fragment)
            }
        }
    }
}
