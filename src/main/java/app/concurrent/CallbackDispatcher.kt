/*
 * Bundles many zero-argument callbacks into one function-reference type and picks the body by the
 * integer caseId. Each invoke() casts the bound receiver to the type its case expects and then
 * does one of several things: probes the current thread, keeps a socket alive, refreshes a
 * design-system view, builds a header set, gates a permission request, flips a progress flag or
 * launches a coroutine. Cases that only cause side effects return Unit; the others return a
 * Boolean, a built header result or a timestamp.
 */
package app.concurrent

import android.view.View
import androidx.lifecycle.viewModelScope
import java.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.cell.DsCellTransfer
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import kz.garroro.core.ui.design_system.core_components.transfer_group.DsTransferGroup
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import app.navigation3.ModuleAnalyticsTracker
import app.analytics4.AnalyticsEvent
import app.api.ApiComponents
import app.chat5.GroupChatFragment
import app.chat5.ViewEventHandler
import app.result5.PermissionResult
import checkout.ui.CheckoutItemView
import app.coroutines.CoroutineLauncher
import app.net.headers.HttpClient2 as AppNavigator
import app.headers.HeaderName
import app.history4.HideStateEmitter
import app.history4.HistoryViewModel2
import app.history.HistoryViewModel2Launch
import app.history4.HistoryViewModel3
import app.miniapp4.ServiceLocator
import f8.PermissionUtils
import phoneinput.PhoneInputListener
import feature.bluetooth.ProgressState
import app.net.headers.HttpClient2 as DefaultHeadersBuilder
import app.socket2.WebSocketManager
import app.socket3.ConnectionWatchdog
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import app.time.TimestampValue
import app.masking.ViewUtils
import androidx.core.view.ViewCompat
import net.galtator.SocketSession

/**
 * The superclass keeps arity, receiver, owner, name, signature and flags; this class adds only
 * caseId, which invoke() switches on, so one caseId must always be paired with a receiver of the
 * type that case casts to, or a ClassCastException follows.
 */
class CallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override operator fun invoke(): Any? {
        when (caseId) {
            // The prefix match is case-sensitive because ignoreCase is false, so a thread named
            // "Firebase Blocking Thread #3" matches and a lower-case variant does not.
            0 -> return java.lang.Thread.currentThread().name.startsWith("Firebase Blocking Thread #", false)
            // Yields true only when the caller is off the main looper's thread, so it is false on
            // the UI thread.
            1 -> return !android.os.Looper.getMainLooper().isCurrentThread
            2 -> {
                val receiver = this.receiver as SocketSession
                // Reads the connection flow's current value once; any state other than Connected
                // goes to the reconnect branch.
                val connected = (receiver.connection.state as ImageStateHolder<*>).value is app.state.Connected
                val socketManager = receiver.socketManager
                if (connected) {
                    val value = (socketManager.value as WebSocketManager)
                    val webSocket = value.socket
                    // A missing or closed socket in the Connected state does nothing this tick: no
                    // ping is sent and no reconnect starts.
                    if (webSocket != null && webSocket.isOpen()) {
                        webSocket.sendPing()
                        // The pong flag is cleared after the ping goes out and before the watchdog
                        // starts, so the watchdog only sees a pong that arrives after this ping.
                        val pingState = value.listener
                        (pingState.pongReceived as AtomicBoolean).set(false)
                        CoroutineLauncher.launch(pingState.scope, block = { ConnectionWatchdog(pingState).run() })
                    }
                } else if (receiver.networkMonitor.isConnected()) {
                    // Chosen: connect takes the earliest connect time; the reconnector's, as disconnect() passes it.
                    (socketManager.value as WebSocketManager).let { it.connect(it.reconnector.nextConnectAt) }
                }
                return Unit
            }
            3 -> {
                DsButton.updateView(this.receiver as DsButton)
                return Unit
            }
            4 -> {
                // Resolves the navigator from the service locator on every call, with no qualifier
                // and no parameters, instead of holding a reference.
                val navigator = ServiceLocator.get().get<Any>(AppNavigator::class, null, null) as AppNavigator
                // The header set has seventeen names, including token, device, screen and locale
                // fields, and the result of buildHeaders is returned to the caller as is.
                return (navigator as DefaultHeadersBuilder).buildHeaders(HeaderName.Token, HeaderName.TimeZone, HeaderName.InstallId, HeaderName.CallState, HeaderName.PlatformVersion, HeaderName.PlatformType, HeaderName.AppBuild, HeaderName.AppVersion, HeaderName.DeviceId, HeaderName.DeviceBrand, HeaderName.DeviceModel, HeaderName.Locale, HeaderName.RequestId, HeaderName.AuthTicket, HeaderName.IpAddress, HeaderName.ScreenWidth, HeaderName.ScreenHeight)
            }
            5 -> {
                CheckoutItemView.configureAccessibility2(this.receiver as CheckoutItemView)
                return Unit
            }
            6 -> {
                val receiver = this.receiver as DsInputSum
                // Passes 2, the platform's value for "not important for accessibility", so
                // accessibility services skip the sum input itself.
                receiver.setImportantForAccessibility(2)
                return Unit
            }
            7 -> {
                val activity = (this.receiver as GroupChatFragment).requireActivity()
                // Returns the permission check as a Boolean; requireActivity() throws if the
                // fragment is not attached.
                return PermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")
            }
            8 -> {
                val receiver = this.receiver as GroupChatFragment
                val requester = receiver.groupDialog
                // With no group dialog the permission request is skipped, but the analytics event
                // below is still tracked.
                if (requester != null) {
                    requester.requestPermissions(listOf("android.permission.RECORD_AUDIO"), ViewEventHandler(receiver, 4) as (PermissionResult) -> Unit)
                }
                val event = AnalyticsEvent(3)
                (receiver.userInfoProvider.value as ModuleAnalyticsTracker).track(event)
                return Unit
            }
            9 -> {
                (this.receiver as ProgressState).visible.update(true)
                return Unit
            }
            10 -> {
                (this.receiver as ProgressState).visible.update(false)
                return Unit
            }
            11 -> {
                (this.receiver as ProgressState).visible.update(false)
                return Unit
            }
            12 -> {
                val receiver = this.receiver as DsInputIntPhone
                // A fresh, empty holder is made on each call and handed to the accessibility
                // delegate, which can store a String in it across its own callbacks.
                val objectRef = Ref.ObjectRef<String?>()
                ViewCompat.setAccessibilityDelegate(receiver.inputField, PhoneInputListener(receiver, objectRef))
                return Unit
            }
            // Three caseIds share one body, so each of them ends in the same fingerprint-success
            // handling.
            13, 14, 15 -> {
                (this.receiver as ChangeCredentialsFlow).onFingerprintSetSuccess()
                return Unit
            }
            16 -> {
                val receiver = this.receiver as HistoryViewModel2
                // The work runs in viewModelScope, so clearing the view model cancels it.
                CoroutineLauncher.launch(receiver.viewModelScope, null, null, HistoryViewModel2Launch(receiver, null), 3)
                return Unit
            }
            17 -> {
                val receiver = this.receiver as HistoryViewModel3
                // The hide-state work also runs in viewModelScope and stops when that view model
                // is cleared.
                CoroutineLauncher.launch(receiver.viewModelScope, block = { HideStateEmitter(receiver).run() })
                return Unit
            }
            18 -> {
                val components = ApiComponents.get()
                // Builds a smaller set of eleven names from the shared API components, and the
                // order differs from case 4: the user-id hash comes first and the token comes
                // last.
                return (components.headersBuilder as DefaultHeadersBuilder).buildHeaders(HeaderName.UserIdHash, HeaderName.RequestId, HeaderName.InstallId, HeaderName.Region, HeaderName.PlatformType, HeaderName.PlatformVersion, HeaderName.AppVersion, HeaderName.AppBuild, HeaderName.DeviceBrand, HeaderName.DeviceModel, HeaderName.Token)
            }
            19 -> {
                DsCellBadge.updateView(this.receiver as DsCellBadge)
                return Unit
            }
            20 -> {
                DsCellDefault.updateView(this.receiver as DsCellDefault)
                return Unit
            }
            21 -> {
                DsCellIcon.updateView(this.receiver as DsCellIcon)
                return Unit
            }
            22 -> {
                DsCellIconBg.updateView(this.receiver as DsCellIconBg)
                return Unit
            }
            23 -> {
                DsCellImage.updateView(this.receiver as DsCellImage)
                return Unit
            }
            24 -> {
                DsCellSelector.updateView(this.receiver as DsCellSelector)
                return Unit
            }
            25 -> {
                DsCellTransfer.updateView(this.receiver as DsCellTransfer)
                return Unit
            }
            27 -> {
                // Reads the instant from the UTC system clock, so the returned value does not
                // depend on the device's time zone.
                val systemUTC = Clock.systemUTC()
                val instant = systemUTC.instant()
                return TimestampValue(instant)
            }
            28 -> {
                val receiver = this.receiver as DsTransferGroup
                // The description comes from a string resource of the view's own context, so it
                // follows the current locale.
                receiver.contentView.setContentDescription(receiver.getContext().getString(2131951978))
                return Unit
            }
            else -> {
                // Every caseId not listed above, such as 26 or a negative value, lands here and
                // needs a View receiver.
                ViewUtils.reset(this.receiver as View)
                return Unit
            }
        }
    }

}
