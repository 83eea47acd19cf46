/*
 * Turns the devices in the session payload into a JS result. Each device becomes an object holding
 * only its deviceName, and the array goes under "bluetoothDevices" before the session succeeds. An
 * empty selection still succeeds, with an empty array.
 */
package bluetooth

import app.json.JSObject
import app.parcel4.OAuthCallbackTask
import app.ui.selection.SelectionHolder
import feature.bluetooth.BluetoothDeviceModel

class BluetoothDevicesCoroutine(private val session: OAuthCallbackTask) {

    suspend fun run() {
        val result = session.payload

        // Convert payload to device list
        val deviceList = (result as SelectionHolder).items.toList()

        // Map each device to JSObject
        val jsObjectList = mutableListOf<JSObject>()
        for (device in deviceList) {
            val obj = JSObject(null as String?)
            val deviceName = (device as BluetoothDeviceModel).deviceName
            obj.put("deviceName", deviceName)
            jsObjectList.add(obj)
        }

        // Send result array
        val resultObj = JSObject(null as String?)
        resultObj.putObjectArray("bluetoothDevices", ArrayList(jsObjectList))

        session.succeedWithResult(resultObj)
    }
}
