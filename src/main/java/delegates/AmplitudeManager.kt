package delegates

import actions.model.ListState
import actions.model.Loading
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.async2.SignOutClient
import app.callback3.WeakDataCallback
import app.databinding.PaymentBinding
import app.holder2.PayloadHolder
import app.parcel.factory.TextCallback
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import java.util.concurrent.locks.ReentrantLock
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.user.impl.profileImage.DownloadImage
import kz.garroro.mobile.common.amplitude.AmplitudeManager as AmplitudeClient

/**
 * Merged class: one class standing for several unrelated roles, told apart by [kind].
 *
 * - 0: the Amplitude side of the analytics manager (built from context, device id and install id;
 *   user properties and the user id go to the shared Amplitude client).
 * - 3: a list-state holder: [holder] / [flow] is the snapshot holder (kind 15 PayloadHolder: the
 *   state, its listeners and the lock guarding both); [emit] / [post] publish a new state.
 * - 7: the session-close request ([request]).
 * - 16: the profile image download ([download]).
 * - 17: the "detailed info link clicked" listener of a payment binding.
 * - 18: a view binding of the bump error screen (island, nav bar, unavailable view).
 * - 19: a holder of one object ([target]: a router, a font requester).
 * - 21: a view binding of the e-commerce dialog (root layout, toolbar).
 * - 24: the crash report step run after the settings task (the callable and the session id).
 */
class AmplitudeManager : ViewBinding, TextCallback {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(context: Context, deviceId: String?, installId: String?) {
        kind = 0
        val amplitude = Amplitude.getInstance()
        amplitude.initialize(context, Res.string(R.string.amplitude_api_key))
        // A threshold of 1 uploads each event as soon as it is logged.
        amplitude.setEventUploadThreshold(1)
        // The device id is set before identify runs, so the install id attaches to that device.
        amplitude.setDeviceId(deviceId)
        amplitude.identify(Identify().set(INSTALL_ID, installId))
        target = context
    }

    /** The state holder: [initial] is the first state; null starts with an empty loading list. */
    constructor(initial: ListState<*>?, kind: Int) {
        this.kind = kind
        target = PayloadHolder(15, initial ?: Loading(emptyList<Any?>()), ArrayList<Any?>(8), ReentrantLock())
    }

    constructor() : this(null, 3)

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?) {
        kind = 19
        this.target = target
    }

    constructor(binding: PaymentBinding, kind: Int) {
        this.kind = kind
        target = binding
    }

    constructor(root: DsIsland, navBar: DsNavBar2, unavailableView: DsUnavailable) {
        kind = 18
        target = root
        second = navBar
        third = unavailableView
    }

    constructor(kind: Int, root: LinearLayout, toolbar: Toolbar) {
        this.kind = kind
        target = root
        second = toolbar
    }

    constructor(kind: Int, callable: Any, sessionUid: String) {
        this.kind = kind
        target = callable
        second = sessionUid
    }

    // kind 0

    fun setUserProperty(key: String, value: String?) {
        AmplitudeClient.setUserProperty(key, value)
    }

    fun setUserProperty(key: String, value: Array<String>) {
        AmplitudeClient.setUserProperty(key, value)
    }

    fun setUserId(userId: String) {
        AmplitudeClient.setUserId(userId)
    }

    // kind 3

    val holder: PayloadHolder
        get() = target as PayloadHolder

    val flow: PayloadHolder
        get() = target as PayloadHolder

    /**
     * Replaces the state under the holder's lock, then tells each listener whose receiver is
     * still alive; the listeners are called outside the lock.
     */
    fun emit(state: ListState<*>) {
        val payload = holder
        val lock = payload.secondary as ReentrantLock
        val listeners: List<Any?>
        lock.lock()
        try {
            payload.primary = state
            listeners = ArrayList(payload.tertiary as ArrayList<*>)
        } finally {
            lock.unlock()
        }
        for (listener in listeners) {
            if (listener is WeakDataCallback && listener.receiverRef.get() != null) {
                listener.onDataChanged(state)
            }
        }
    }

    fun post(state: ListState<*>) {
        emit(state)
    }

    /** [emit] under the name the history list's next-page step calls it by. */
    fun setState(state: ListState<*>) {
        emit(state)
    }

    // kind 7

    /** Reports the closed session with its SSO ticket through the sign-out endpoint. */
    suspend fun request(ssoTicket: String, extraInfo: Map<*, *>): Any? {
        val info = LinkedHashMap<String, String>()
        for ((key, value) in extraInfo) {
            if (key != null && value != null) info[key.toString()] = value.toString()
        }
        return SignOutClient().signOut(ssoTicket, info, GarroroKzApp.context.applicationContext as GarroroKzApp)
    }

    // kind 16

    /**
     * Queues the profile image download for [userIdHash]; an earlier queued download is cancelled
     * so only the latest runs.
     */
    fun download(userIdHash: String?) {
        val manager = WorkManager.getInstance(GarroroKzApp.context)
        manager.cancelAllWorkByTag(DOWNLOAD_TAG)
        val data = Data.Builder().putString(USER_ID_HASH, userIdHash).build()
        val request = OneTimeWorkRequest.Builder(DownloadImage.LoadWorker::class.java)
            .setInputData(data)
            .addTag(DOWNLOAD_TAG)
            .build()
        manager.enqueue(request)
    }

    // kind 17

    /** The clicked link goes to the handler bound to the payment binding, if it takes messages. */
    override fun showMessage(message: String) {
        val handler = (target as PaymentBinding).secondView
        if (handler is TextCallback) {
            handler.showMessage(message)
        }
    }

    // kinds 18 and 21

    override fun getRoot(): View {
        return when (kind) {
            18 -> target as DsIsland
            21 -> target as LinearLayout
            else -> throw IllegalStateException("No view binding for kind $kind")
        }
    }

    companion object {
        private const val INSTALL_ID = "install_id"
        private const val DOWNLOAD_TAG = "LoadProfileImage"
        private const val USER_ID_HASH = "userIdHash"
    }
}
