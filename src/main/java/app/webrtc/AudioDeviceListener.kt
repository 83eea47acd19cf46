/*
 * Reacts to the platform's audio device add and remove callbacks. A Bluetooth SCO device appearing
 * moves routing to it through audioRouter, and one disappearing falls back to the earpiece. Either
 * way the new route is passed to listenerHolder's focusListener when one is set.
 */
package app.webrtc

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.core2.FetchRepository as BluetoothManager
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute

class AudioDeviceListener(
    private val audioRouter: BluetoothManager,
    private val listenerHolder: AudioDeviceController,
) : AudioDeviceCallback() {

    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
        // Only the first SCO device in the batch is used, and additions of other device types
        // leave routing unchanged.
        val bluetoothDevice = addedDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        bluetoothDevice?.let {
            val deviceName = it.productName.toString()
            val route = BluetoothName(deviceName)

            audioRouter.routeToBluetooth(deviceName)

            listenerHolder.focusListener?.invoke(route)
        }
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
        val bluetoothDevice = removedDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        bluetoothDevice?.let {
            audioRouter.routeToEarpiece()

            listenerHolder.focusListener?.invoke(EarpieceRoute.EARPIECE)
        }
    }
}
