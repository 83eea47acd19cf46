/*
 * Renders call panel states emitted by a flow onto the call activity. A loaded state updates the
 * action panel widget in place. The microphone icon and status text follow the mute flag, and the
 * button label and secondary icon follow the current audio route. A refreshed state maps each
 * available route to a parcelable device entry and opens the audio device selection dialog with
 * that list as its arguments. Any other state is ignored.
 */
package app.calls.ui

import app.audio.EarpieceDeviceUi
import app.audio.NamedSpeaker
import app.audio.ParcelableBase
import app.audio.Speaker
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.call.process.CallDataLoaded
import app.call.process.CallDataRefreshed
import app.call.process.CallPanelState
import kz.garroro.mobile.R
import app.dialog.CallSelectAudioDeviceDialog
import app.image3.BundleUtils
import kz.garroro.mobile.calls.presentation.CallActivity
import kz.garroro.mobile.calls.presentation.views.widgets.CallActionPanelWidget

class CallPanelStateCollector(private val activity: CallActivity) : suspend (CallPanelState) -> Unit {
    override suspend fun invoke(state: CallPanelState) {
        val i = CallActivity.DEFAULT_STATE
        val state2 = state
        if (state2 is CallDataLoaded) {
            // With no activity binding the loaded state is dropped without effect, and the cast
            // throws if actionPanel is not a CallActionPanelWidget.
            activity.binding?.let { activityBinding ->
                (activityBinding.actionPanel as CallActionPanelWidget).let { widget2 ->
                    val binding = widget2.binding
                    // The microphone flag picks a matching pair: the mute icon with the muted
                    // status text, or the unmute icon with the normal status text.
                    if (!state2.data.isMicrophoneEnabled) {
                        binding.avatarImage.setImageResource(R.drawable.microphone_mute_2)
                        binding.statusText.text = widget2.context.getString(R.string.call_text_call_status_muted)
                    } else {
                        binding.avatarImage.setImageResource(R.drawable.microphone_unmute_2)
                        binding.statusText.text = widget2.context.getString(R.string.call_text_call_status)
                    }
                    val audioRoute = state2.data.audioDevice
                    // A Bluetooth route shows the device's own name with the volume_on_3 icon. The
                    // speaker route and every other route, such as earpiece, share the speaker
                    // label and differ only in icon.
                    if (audioRoute is BluetoothName) {
                        binding.buttonText.text = audioRoute.name
                        binding.secondaryIcon.setImageResource(R.drawable.volume_on_3)
                    } else if (audioRoute is SpeakerRoute) {
                        binding.buttonText.text = widget2.context.getString(R.string.call_text_speaker)
                        binding.secondaryIcon.setImageResource(R.drawable.volume_on_2)
                    } else {
                        binding.buttonText.text = widget2.context.getString(R.string.call_text_speaker)
                        binding.secondaryIcon.setImageResource(R.drawable.volume_off)
                    }
                }
            }
        } else if (state2 is CallDataRefreshed) {
            val data = state2.data
            // The dialog keeps the order of the route list. Speaker and earpiece map to shared
            // singleton instances, while each Bluetooth route gets a new NamedSpeaker with its
            // name. Any other route type throws, and then no dialog is shown.
            val devices = data.devices.map { route ->
                val p: ParcelableBase = when {
                    route == SpeakerRoute.SPEAKER -> Speaker.instance
                    route == EarpieceRoute.EARPIECE -> EarpieceDeviceUi.instance
                    route is BluetoothName -> NamedSpeaker(route.name)
                    else -> throw NoWhenBranchMatchedException()
                }
                p
            }
            val dialog = CallSelectAudioDeviceDialog()
            val bundle = BundleUtils.emptyBundle()
            // putParcelableArrayList takes an ArrayList, so the mapped list is copied into one
            // under the dialog's data key.
            bundle.putParcelableArrayList("CallSelectAudioDeviceDialog.DATA", ArrayList(devices))
            dialog.arguments = bundle
            // Each refreshed state shows a new dialog instance under the same fragment tag.
            dialog.show(activity.supportFragmentManager, "CallSelectAudioDeviceDialog")
        }
    }
}
