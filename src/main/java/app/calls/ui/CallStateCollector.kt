/*
 * Applies each session state to the call activity's screen. A failed state closes the activity at
 * once. Otherwise the frame is shown when the view model is in call, and the record-audio
 * permission is checked for connecting or paused states. The background and the action and status
 * panels are then updated. The permission path clears a stored flag when permission is granted,
 * shows a custom non-cancelable dialog when the flag or the system rationale asks for it, or else
 * asks the system directly.
 */
package app.calls.ui

import android.Manifest
import android.app.AlertDialog
import android.view.LayoutInflater
import app.analytics.CallAction
import app.binding.CallPermissionDialogBinding
import app.call2.InCallState
import kz.garroro.mobile.R
import androidx.core.app.ActivityCompat
import extensions.hide
import extensions.show
import app.scenario3.IconBinder
import app.session.states.ConnectedState
import app.session.states.ConnectingState
import app.session.states.FailedState
import app.session.states.IdleState
import app.session.states.PausedState
import app.session.states.ReconnectingState
import app.session.states.RunningState
import app.session.states.SessionState
import app.session.states.TimeoutState
import kz.garroro.mobile.calls.presentation.CallActivity
import kz.garroro.mobile.calls.presentation.views.widgets.CallActionPanelWidget
import kz.garroro.mobile.calls.presentation.views.widgets.CallStatusPanelWidget

class CallStateCollector(private val activity: CallActivity) : suspend (SessionState) -> Unit {
    override suspend fun invoke(state: SessionState) {
        val i = CallActivity.DEFAULT_STATE
        val state2 = state
        // Finishing returns before any view work, so no screen update runs for a failed state.
        if (state2 is FailedState) {
            activity.finish()
            return
        }
        val viewState = activity.callViewModel.tertiaryState.flow.value
        if (viewState is InCallState) {
            activity.binding?.frame?.show()
        }
        // Only connecting and paused states trigger the permission check.
        var requestAudioPermission = state2 is ConnectingState
        if (requestAudioPermission || state2 is PausedState) {
            // When permission is already granted, the stored flag is reset to false. After that,
            // only the system rationale can bring back the custom dialog.
            if (activity.settingsStore.value.hasRecordAudioPermission()) {
                activity.settingsStore.value.preferences.edit()
                    .putBoolean("#show_microphone_permission_dialog", false).apply()
            } else {
                val shouldShowDialog = activity.settingsStore.value.preferences
                    .getBoolean("#show_microphone_permission_dialog", false)
                // The custom dialog appears when the stored flag is true or Android reports that a
                // rationale should be shown. Otherwise the system prompt is requested with request
                // code 101.
                if (shouldShowDialog ||
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                ) {
                    val binding = CallPermissionDialogBinding.inflate(LayoutInflater.from(activity))

                    val dialog =
                        AlertDialog.Builder(activity).setView(binding.root).setCancelable(false).show()
                    // Both buttons use one listener class, told apart by kind 0 for deny and 1 for
                    // allow. The allow label is then replaced with the open-settings text.
                    binding.deny.setOnClickListener(DialogClickListener(dialog, activity, 0))
                    binding.allow.setOnClickListener(DialogClickListener(dialog, activity, 1))
                    binding.allow.text = activity.getString(R.string.call_dialog_call_open_setting)
                    // Distinct call action codes, 25 here and 26 after the system request, let the
                    // controller tell the two permission paths apart.
                    activity.callController.sendCallAction(CallAction(25))
                } else {
                    ActivityCompat.requestPermissions(
                        activity, listOf(Manifest.permission.RECORD_AUDIO).toTypedArray(),
                        101
                    )
                    activity.callController.sendCallAction(CallAction(26))
                }
            }
        }
        // A timeout swaps in the timeout background and switches the action panel to the incoming
        // layout. Every other state uses the normal background and the accepted layout.
        val isTimeout = state2 is TimeoutState
        if (isTimeout) {
            activity.binding?.backgroundLayout?.setBackgroundResource(R.drawable.calls_screen_bg_timout)
        } else {
            activity.binding?.backgroundLayout?.setBackgroundResource(R.drawable.calls_screen_bg)
        }
        activity.binding?.actionPanel?.show()
        activity.binding?.statusPanel?.show()
        activity.binding?.actionPanel?.let { widget ->
            val actionWidget = widget as CallActionPanelWidget
            val binding = actionWidget.binding
            // The raw values 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two
            // layouts is visible.
            binding.incomingCallLayout.visibility = if (isTimeout) 0 else 8
            binding.acceptedCallLayout.visibility = if (!isTimeout) 0 else 8
            // The informer row shows only when the state's params carry an informer. Its icon is
            // bound and shown only when an icon URL is present.
            val informer = state2.params?.informer
            val informerRow = binding.informer
            if (informer != null) {
                val iconUrl = informer.iconUrl
                val informerIcon = binding.informerIcon
                if (iconUrl != null) {
                    IconBinder.bind(informerIcon, iconUrl)
                    informerIcon.show()
                } else {
                    informerIcon.hide()
                }
                binding.titleText.text = informer.title
                informerRow.show()
            } else {
                informerRow.hide()
            }
            // For these states, the button row, status row and footer drop to half opacity and
            // both rows stop taking clicks.
            if (state2 is FailedState || state2 is RunningState || state2 is IdleState || state2 is ReconnectingState || state2 is ConnectedState) {
                binding.buttonRow.setClickable(false)
                binding.statusRow.setClickable(false)
                binding.statusRow.setAlpha(0.5f)
                binding.buttonRow.setAlpha(0.5f)
                binding.footer.setAlpha(0.5f)
            }
        }
        // The status panel receives the state last, after the action panel has been updated.
        activity.binding?.statusPanel?.let { (it as CallStatusPanelWidget).bindState(state2) }
    }
}
