/*
 * Drives both stages of a flexible in-app update. In snackbar mode, each outcome becomes an
 * analytics event, and an accepted action completes the downloaded update. In update-info mode, an
 * update that has already downloaded brings up the restart snackbar, while an available update
 * starts the flexible flow if it is allowed and UpdateController's state permits an offer. Before
 * the flow starts, the offered step is saved and a result callback is registered; a failure is
 * reported both to the error logger and to analytics.
 */
package app.update4

import androidx.lifecycle.Lifecycle
import app.chat.viewmodel.ChatViewModel
import app.analytics.AnalyticsEvent
import kz.garroro.mobile.core.SnackbarResult
import app.update3.UpdateController
import app.updatestatus.UpdateStatus2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import kz.garroro.mobile.common.mobileservices.update.InappResultCallback

/**
 * Mode 0 handles snackbar events, any other mode handles update info.
 */
class UpdateFlowCallback(val controller: AppUpdateController, val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a SnackbarResult, or this cast throws.
                val event = result as SnackbarResult
                when (event) {
                    is SnackbarResult.Shown -> ChatViewModel.handleEvent(
                        AnalyticsEvent(
                            731,
                            "snackbar_offered",
                            "in-app-flexible",
                            controller.getCurrentModuleName(),
                            null as String?
                        )
                    )

                    is SnackbarResult.SwipeDismissed -> ChatViewModel.handleEvent(
                        AnalyticsEvent(
                            731,
                            "snackbar_dismissed",
                            "in-app-flexible",
                            controller.getCurrentModuleName(),
                            null as String?
                        )
                    )

                    is SnackbarResult.ActionClicked -> {
                        // Acceptance is logged first, then completeUpdate asks Play Core to
                        // install the downloaded update.
                        ChatViewModel.handleEvent(
                            AnalyticsEvent(
                                731,
                                "snackbar_accepted",
                                "in-app-flexible",
                                controller.getCurrentModuleName(),
                                null as String?
                            )
                        )
                        controller.updateManager.completeUpdate()
                    }
                }
            }

            else -> {
                // In any other mode the argument must be an AppUpdateInfo, or this cast throws.
                val info = result as AppUpdateInfo
                // Nothing happens unless the activity is resumed, so no snackbar or update flow is
                // started while it is in the background.
                if (controller.activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                // 11: update already downloaded, 2: update available
                if (info.installStatus() == 11) {
                    controller.activity.showSnackbar(
                        controller.activity.getString(R.string.checkout_cart_remaining), -2, 2131952194,
                        controller.resultHandler
                    )
                } else if (info.updateAvailability() == 2) {
                    // Both the Play Core permission for a flexible update and UpdateController's
                    // canOffer flag must hold; otherwise the available update is silently skipped.
                    if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && UpdateController.current.canOffer) {
                        try {
                            // The state is saved before the flow starts, with step OFFERED, the
                            // module name as source and a ttl of Long.MAX_VALUE. If
                            // startUpdateFlowForResult then throws, this saved state is already in
                            // place.
                            UpdateController.saveState(
                                UpdateController.current.copy(
                                    step = UpdateStatus2.OFFERED,
                                    type = "in-app-flexible",
                                    source = controller.getCurrentModuleName(),
                                    ttl = Long.MAX_VALUE
                                )
                            )
                            // The result callback is registered before the flow starts.
                            controller.activity.forResultCallback(
                                InappResultCallback(controller.activity.actor)
                            )
                            // Uses request code 21 for the activity result of the update dialog.
                            controller.updateManager.startUpdateFlowForResult(
                                info,
                                AppUpdateType.FLEXIBLE,
                                controller.activity,
                                21
                            )
                            // The "offered" event is sent only if starting the flow did not throw.
                            ChatViewModel.handleEvent(
                                AnalyticsEvent(
                                    731,
                                    "offered",
                                    "in-app-flexible",
                                    controller.getCurrentModuleName(),
                                    null as String?
                                )
                            )
                        } catch (e: Exception) {
                            // The original exception is kept as the cause, while analytics below
                            // receives only its message.
                            val error = Exception(
                                "Exception occurred while calling updateManager.startUpdateFlowForResult",
                                e
                            )
                            controller.errorReporter.onError(error)

                            // additional analytics
                            ChatViewModel.handleEvent(
                                AnalyticsEvent(
                                    731,
                                    "failed",
                                    "in-app-flexible",
                                    controller.getCurrentModuleName(),
                                    "While updateManager.startUpdateFlowForResult: ${e.message}"
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
