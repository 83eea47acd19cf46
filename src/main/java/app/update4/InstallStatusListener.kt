/*
 * Reacts to install state updates for a flexible in-app update. When the update has downloaded, it
 * shows a snackbar offering the install and routes its outcome to the controller's snackbar
 * handler. When the install fails, it sends an analytics event and reports an exception, both
 * carrying the error code. Every other status is ignored.
 */
package app.update4

import app.chat.viewmodel.ChatViewModel
import app.analytics.AnalyticsEvent
import com.google.android.play.core.install.InstallState

class InstallStatusListener(val controller: AppUpdateController) {

    fun onInstallStatus(state: InstallState) {
        when (state.installStatus()) {
            // update downloaded
            11 -> {
                // The same string, duration value, action text resource and handler are used in
                // UpdateFlowCallback, so both paths show an identical snackbar.
                controller.activity.showSnackbar(
                    controller.activity.getString(R.string.checkout_cart_remaining), -2, 2131952194,
                    controller.resultHandler
                )
            }

            // install failed
            5 -> {
                val errorCode = state.installErrorCode()
                // Event 731 marks the step "failed" for "in-app-flexible", giving the current
                // module name and the error code in the detail text.
                ChatViewModel.handleEvent(
                    AnalyticsEvent(
                        731,
                        "failed",
                        "in-app-flexible",
                        controller.getCurrentModuleName(),
                        "InstallStatus.FAILED occurred, errorCode=$errorCode"
                    )
                )

                val error = Exception("InstallStatus.FAILED occurred, errorCode=$errorCode")
                // The failure is also sent to the error logger, so it is recorded outside
                // analytics as well.
                controller.errorReporter.onError(error)
            }
        }
    }

}
