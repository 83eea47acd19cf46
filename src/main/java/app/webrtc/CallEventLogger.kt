/*
 * Turns call events into flat analytics records. trackEvent drops an event equal to the previous
 * one. It then merges the event's own map with call metadata, digit-only phone numbers,
 * environment details for KIBANA_INFO events and participant data. It writes the record to the
 * debug log and sends it as JSON under "calls". callInfo and callParticipants are set from outside
 * and read on every event.
 */
package app.webrtc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.call.model.CallDirection
import app.call.model.CallEvent2
import app.call.model.CallInfo
import app.call.model.CallMessageEvent
import app.call.model.JanusMessageEvent
import app.calls.ui.MiniAppRegistrar
import app.call.model.CallAnalyticsData as ChangePasswordBinding
import app.call.model.KotlinClassRef
import app.di13.DebugFlags
import app.featurecall.FeatureCallHolder
import app.json.JsonUtils
import app.logging.LoggerGateway
import app.navigation3.RequestSigner

class CallEventLogger(
    private val delegate: RequestSigner
) : LoggerGateway {

    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    var lastCallState: CallEvent2? = null
    override var callInfo: ChangePasswordBinding? = null
    override var callParticipants: CallInfo? = null

    /**
     * Wraps a Janus message with the current mini-app state name and sends it through the same
     * dedup and record building as every other event.
     */
    internal fun logEvent3(event: JanusMessageEvent) {
        trackEvent(CallMessageEvent(event, MiniAppRegistrar.instance.state.value.stateName))
    }

    /**
     * Only consecutive duplicates are dropped, compared with equals. The sequence A, A, B, A logs
     * A, B, A. A repeated event changes nothing, and lastCallState keeps the first copy.
     */
    override fun trackEvent(event: CallEvent2) {
        // Логируем событие только если оно отличается от предыдущего
        if (lastCallState == event) {
            return
        } else {
            lastCallState = event
        }

        val eventLogData = event.toMap().toMutableMap().apply {
            put("className", "feature_call")
            callInfo?.let { callInfo ->
                put("callType", callInfo.callDirection.value)
            }
            callInfo?.let { callInfo ->
                callInfo.callId?.let { callId ->
                    put("callId", callId)
                }
            }
            // Keeps only digits, so "+1 (555) 010-0000" becomes "15550100000". A missing
            // participant or number leaves the key out rather than writing null.
            val cleanCaller = callParticipants?.caller?.number?.filter { it.isDigit() }
            val cleanCallee = callParticipants?.callee?.number?.filter { it.isDigit() }
            // OUTGOING puts the caller's digits under "to" and the callee's under "from". INCOMING
            // maps them the other way round. Without callInfo neither key is written.
            when (callInfo?.callDirection) {
                CallDirection.OUTGOING -> {
                    cleanCaller?.let { put("to", it) }
                    cleanCallee?.let { put("from", it) }
                }
                CallDirection.INCOMING -> {
                    cleanCaller?.let { put("from", it) }
                    cleanCallee?.let { put("to", it) }
                }
                else -> { }
            }
            // Для событий уровня KIBANA_INFO добавляем сведения об окружении
            if (event.level == KotlinClassRef.KIBANA_INFO) {
                val context = delegate.context
                val deviceInfo = delegate.environment.deviceInfo
                putAll(buildMap {
                    val locale = deviceInfo.localeProvider.invoke()
                    val phoneCallState = deviceInfo.phoneStateProvider?.let {
                        it.stateFormatter.getStateName(it.callState)
                    } ?: ""
                    val networkStatus = deviceInfo.networkStatus

                    put("locale", locale)
                    put("phoneCallState", phoneCallState)
                    put("networkConnType", networkStatus.subtypeName)
                    put("ipAddress", networkStatus.ipAddress)
                    put("operatorCode", networkStatus.operatorCode)
                    put("operatorName", networkStatus.operatorName)
                    put("isAuthorized", DebugFlags.isAuthorized().toString())
                    put(
                        "hasMicrophonePermission",
                        runCatching {
                            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED
                        }.getOrDefault(false).toString()
                    )
                    put(
                        "hasNotificationPermission",
                        runCatching {
                            NotificationManagerCompat.from(context).areNotificationsEnabled()
                        }.getOrDefault(false).toString()
                    )
                    // Below API 34 there is no separate full-screen-intent permission, so the
                    // value is "true". On failure it also falls back to "true", unlike the other
                    // checks, which fall back to "false".
                    put(
                        "hasFSIPermission",
                        runCatching {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                NotificationManagerCompat.from(context).canUseFullScreenIntent()
                            } else {
                                true
                            }
                        }.getOrDefault(true).toString()
                    )
                    // "true" only when an active network exists and its capabilities include the
                    // VPN transport. With no active network or no capabilities the value is
                    // "false".
                    put(
                        "hasVPN",
                        runCatching {
                            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetwork = manager.activeNetwork
                            activeNetwork != null &&
                                manager.getNetworkCapabilities(activeNetwork)
                                    ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                        }.getOrDefault(false).toString()
                    )
                    put("miniApp", delegate.miniApp)
                })
            }

            callInfo?.let { callInfo ->
                callInfo.product?.let { product ->
                    put("product", product)
                }
            }
            callInfo?.let { callInfo ->
                callInfo.orderId?.let { orderId ->
                    put("orderId", orderId)
                }
            }
            callInfo?.let { callInfo ->
                callInfo.startedBy?.let { orderId ->
                    put("startedBy", orderId)
                }
            }

            // Participant data is merged last among the call fields. Any key it shares with an
            // earlier entry replaces that value, while appName, put afterwards, always has the
            // final say.
            callParticipants?.let { callParticipants ->
                putAll(callParticipants.logsData as Map<String, Any?>)
            }

            put("appName", "kkz")
        }

        FeatureCallHolder.errorLogger.debug(eventLogData.toString())
        // The record is always a LinkedHashMap here, because toMutableMap builds one, so the cast
        // holds and key order carries into the JSON.
        delegate.analytics.logEvent("calls", with(JsonUtils) { (eventLogData as LinkedHashMap<*, *>).mapToJson() }, "callsMiniapp")
    }
}
