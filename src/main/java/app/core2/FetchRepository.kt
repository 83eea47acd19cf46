package app.core2

import android.media.AudioDeviceInfo
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio.route.AudioRoute
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.webrtc.AudioDeviceController
import app.webrtc.AudioDeviceListener
import kz.garroro.mobile.R

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - a call's audio router over its [controller]'s AudioManager: the chosen route ([device]), the
 *   device watcher ([callback]) that follows Bluetooth headsets, and the route changes;
 * - a view binding built by the screen that found the views (kind 11 the bank account cell, the
 *   brightness dialog), or by [bind] (the update dialog).
 */
class FetchRepository private constructor(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?,
    private val s2: Any?,
    private val s3: Any?
) {

    /** The call's audio router over [controller]. */
    constructor(controller: AudioDeviceController) : this(KIND_AUDIO, controller, null, null, null)

    /** A view binding of [root] and the views the building screen found, in its order. */
    constructor(kind: Int, root: Any?, first: Any?, second: Any?) : this(kind, root, first, second, null)

    /** The brightness dialog's binding: its root, the base view, the large icon and the text. */
    constructor(root: Any?, base: Any?, largeIcon: Any?, text: Any?) : this(KIND_BRIGHTNESS, root, base, largeIcon, text)

    // The audio router role

    /** The controller whose AudioManager is routed. */
    val controller: AudioDeviceController
        get() = s0 as AudioDeviceController

    /** The controller, under the name the focus setup reads. */
    @JvmField
    val audioDeviceController: Any? = s0

    /**
     * The route in effect, or null before the first choice (and after the call). A field, as the
     * focus setup (app.webrtc.AudioFocusSetupAction) reads it.
     */
    @JvmField
    var audioRoute: AudioRoute? = null

    /** The route in effect, under the name the router's steps set it by. */
    var device: AudioRoute?
        get() = audioRoute
        set(value) {
            audioRoute = value
        }

    /** The route in effect, under the name the controller clears on dispose. */
    var selectedDevice: AudioRoute?
        get() = device
        set(value) {
            device = value
        }

    /** Follows headsets: a Bluetooth SCO device added is routed to, one removed falls back to the earpiece. */
    @JvmField
    val deviceListener: Any? = if (kind == KIND_AUDIO) AudioDeviceListener(this, s0 as AudioDeviceController) else null

    /** The device watcher, under the name the controller unregisters. */
    val callback: AudioDeviceListener
        get() = deviceListener as AudioDeviceListener

    /** Starts watching the output devices and picks the default route when none is chosen yet. */
    fun register() {
        controller.audioManager.registerAudioDeviceCallback(callback, null)
        if (device == null) {
            selectDefaultRoute()
        }
    }

    /** A connected Bluetooth headset when there is one, else the earpiece. */
    fun selectDefaultRoute() {
        val bluetooth = controller.audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)
            .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        if (bluetooth != null) {
            routeToBluetooth(bluetooth.productName.toString())
        } else {
            routeToEarpiece()
        }
    }

    /** Routes the call to the earpiece. */
    fun routeToEarpiece() {
        val audioManager = controller.audioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            }?.let {
                audioManager.clearCommunicationDevice()
                audioManager.setCommunicationDevice(it)
            }
        } else {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
            audioManager.isSpeakerphoneOn = false
        }
        device = EarpieceRoute.EARPIECE
    }

    /** Routes the call to the loudspeaker. */
    fun routeToSpeaker() {
        val audioManager = controller.audioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            }?.let {
                audioManager.clearCommunicationDevice()
                audioManager.setCommunicationDevice(it)
            }
        } else {
            audioManager.stopBluetoothSco()
            audioManager.isSpeakerphoneOn = true
        }
        audioManager.isBluetoothScoOn = false
        device = SpeakerRoute.SPEAKER
    }

    /** Routes the call to the Bluetooth headset named [name] (the first SCO headset when none has that name). */
    fun routeToBluetooth(name: String) {
        val audioManager = controller.audioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val headsets = audioManager.availableCommunicationDevices.filter {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            }
            (headsets.firstOrNull { it.productName.toString() == name } ?: headsets.firstOrNull())?.let {
                audioManager.clearCommunicationDevice()
                audioManager.setCommunicationDevice(it)
            }
        } else {
            audioManager.isSpeakerphoneOn = false
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        }
        device = BluetoothName(name)
    }

    // The binding roles

    /** The bound root view. */
    val root: Any?
        get() = s0

    /** Bank account cell (kind 11): the account selector cell. */
    val dsCellSelectorAccount: Any?
        get() = s1

    /** Bank account cell (kind 11): the banner informer. */
    val dsInformer: Any?
        get() = s2

    /** Brightness dialog: the large icon, which shows the code's image. */
    val imageView: Any?
        get() = s2

    /** Brightness dialog: the vertical text, which shows the code's token. */
    val tokenTextView: Any?
        get() = s3

    /** Update dialog: its image (tapping it cancels the dialog). */
    val image: View
        get() = s2 as View

    /** Update dialog: the list of the update config's widgets. */
    val recyclerView: RecyclerView
        get() = s1 as RecyclerView

    companion object {
        private const val KIND_UPDATE = -3

        /** The update dialog's binding (layout update_dialog_fragment): its list and its image. */
        @JvmStatic
        fun bind(view: View): FetchRepository = FetchRepository(
            KIND_UPDATE, view, view.findViewById<RecyclerView>(R.id.r69hq_update_list), view.findViewById<View>(R.id.r69hq_update_image)
        )

        private const val KIND_AUDIO = -1
        private const val KIND_BRIGHTNESS = -2
    }
}
