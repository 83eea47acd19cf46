/*
 * One collector serves three flows, and kind picks the branch: 0 takes profile image bytes, 1
 * takes a ViewState, and any other value takes an AsyncError. Each branch casts the value to its
 * own type, so a kind must be paired with a flow of that type; the coroutines in this package pass
 * 0, 1 and 2. The state and error branches first dismiss and clear the fragment's dialogHelper, so
 * a stale loading dialog never outlives the next event.
 */
package app.entrance.ui

import actions.model.AsyncError
import actions.model.ErrorType
import analytics9.AuthMethod
import app.dispatch2.SwitchedAction
import app.entrance.viewmodel.ErrorState
import app.entrance.viewmodel.LoadingState
import app.entrance.viewmodel.ViewState
import app.executors.ImageBytes
import app.kid.AlertDialogBuilder
import app.ui.dialogs.LoadingDialog
import app.user.session.UserSession
import entrance2.EntranceComponentHolder
import kotlinx.coroutines.flow.FlowCollector

class FlowEventCollector(
    private val fragment: PinCodeFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Null bytes fall back to a built-in image resource instead of loading.
            0 -> {
                val encoded = value as ByteArray?

                val binding = fragment.pinBinding ?: return

                val imageView = binding.profileImage

                if (encoded != null) {
                    val ctx = fragment.context
                    // Context is null once the fragment is detached, and the load is then skipped.
                    if (ctx != null) {
                        ImageBytes.loadImage(ctx, encoded, imageView)
                    }
                } else {
                    imageView.setImageResource(2131231190)
                }
            }
            1 -> {
                val state = value as ViewState?
                fragment.dialogHelper?.dismiss()
                // Clearing the dialog before the when means any state other than loading leaves no
                // dialog behind.
                fragment.dialogHelper = null

                when (state) {
                    is LoadingState -> {
                        val ctx = fragment.requireContext()
                        // The new dialog is stored so that the next event can dismiss it.
                        fragment.dialogHelper = LoadingDialog(ctx)
                    }
                    is ErrorState -> {
                        val component = EntranceComponentHolder.component
                        // The session's isEnabled flag is wrapped in PinCodeCheckResult and passed
                        // to the active flow.
                        val isEnabled = (component.appSettings as UserSession).isEnabled()
                        val activeFlowWrapper = fragment.flow
                        if (activeFlowWrapper != null) {
                            val flowResult = PinCodeCheckResult(isEnabled)
                            activeFlowWrapper.onPinCodeCheck(flowResult)
                        }
                        val flowWrapper = fragment.flow
                        if (flowWrapper != null) {
                            val analyticsLogger = flowWrapper.entranceAnalyticsLogger
                            if (analyticsLogger != null) {
                                analyticsLogger.logAuthMethod(AuthMethod.NONE)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                val asyncError = value as AsyncError?

                fragment.dialogHelper?.dismiss()
                fragment.dialogHelper = null

                // A null error still clears the dialog before returning.
                if (asyncError == null) return
                val binding = fragment.pinBinding
                if (binding != null) {
                    val pinCodeView = binding.pinCodeCharCreateView
                    val actionCallbacks = fragment.actionCallbacks
                    // The PIN view is handed to the action callbacks wrapped in SwitchedAction(4,
                    // …).
                    actionCallbacks.invoke(SwitchedAction(4, fragment, pinCodeView))
                }

                val flowWrapper = fragment.flow ?: return
                val controller = flowWrapper.entranceController ?: return
                // An alert is shown only when the flow has a controller and that controller can
                // restore.
                if (!controller.isCanRestore) return

                // Traced example: a VALIDATION error with a restorable controller dismisses the
                // dialog and dispatches the PIN-view action, then returns here without an alert.
                if (asyncError.type == ErrorType.VALIDATION) return
                val builder = AlertDialogBuilder(asyncError)
                val notifications = fragment.actionCallbacks
                builder.show(notifications)
            }
        }
    }
}
