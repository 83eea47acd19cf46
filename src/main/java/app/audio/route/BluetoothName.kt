/*
 * Audio route of type BLUETOOTH that carries one name string.
 */
package app.audio.route

class BluetoothName(val name: String) : AudioRoute(ActionType.BLUETOOTH)
