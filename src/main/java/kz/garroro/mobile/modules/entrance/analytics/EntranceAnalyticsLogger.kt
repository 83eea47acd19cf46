package kz.garroro.mobile.modules.entrance.analytics

import analytics9.NamedWithParameters
import app.auth6.AnalyticsEventType
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceClientType
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.utils.addMappedParams
import kz.garroro.mobile.utils.toJSONObject
import java.util.Locale
import pro.userx.UserX

/**
 * Adds the client type alias to every event it logs, and to none if clientType is null.
 */
class EntranceAnalyticsLogger(val clientType: EntranceClientType?) : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        // With map plus, the right-hand side wins, so an event's own "client_type" parameter
        // replaces the logger's.
        log(event.name, Bundle().addMappedParams(mapOf("client_type" to clientType?.alias) + event.parameters))
    }

    /**
     * The session event type the logger holds: the deleted-user error path (FragmentLambda kind 9)
     * sets it back to NONE once it has closed the session.
     */
    var sessionEventType: AnalyticsEventType = AnalyticsEventType.NONE
        private set

    fun setEventType(type: AnalyticsEventType) {
        sessionEventType = type
    }

    fun logWithUserX(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(mapOf("client_type" to clientType?.alias) + event.parameters))
        // The "step" entry is only a default. putAll below replaces it if the event carries its
        // own "step".
        val eventProperty = hashMapOf<String, Any?>("step" to EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER.alias)
        eventProperty.putAll(event.parameters)
        UserX.addEvent(event.name, eventProperty)
    }

    /**
     * The newer layer's events (analytics9 NamedWithParameters: the entrance, pin code and change
     * credentials screens), logged as [log] logs the older ones, with the client type added.
     */
    fun logEvent(event: NamedWithParameters) {
        log(event.name, Bundle().addMappedParams(mapOf("client_type" to clientType?.alias) + event.parameters.values))
    }

    /** [logEvent] under the name the change credentials screens call it by. */
    fun track(event: NamedWithParameters) = logEvent(event)

    /**
     * [logEvent] under the name the newer entrance screens call it by (app.entrance2.EntranceFragment,
     * entrance.PinCodeDialog, PdcFlowV2), beside [log] of the older events.
     */
    fun log(event: NamedWithParameters) = logEvent(event)

    /**
     * Stores the newer layer's auth method (analytics9.AuthMethod, the same constants as
     * [AnalyticsAuthMethod]; taken as its Enum supertype while that class is kept out of the build)
     * as the "auth_method" property, as [setUpUserProperties] does.
     */
    fun logAuthMethod(authMethod: Enum<*>) {
        Analytics.setAuthMethod(AnalyticsAuthMethod.valueOf(authMethod.name))
    }

    /**
     * An event that a web page sends through the flow (sendAnalyticsLog), with the systems it is to
     * reach, as BaseAnalyticsLogger.logToAllSystems sends it, the client type added first so the
     * page's own parameters win. This logger holds Firebase and Amplitude only, so "aws" reaches none.
     */
    fun log(eventName: String, bundle: Bundle?, availableLoggers: List<String>) {
        val params = Bundle().addMappedParams(mapOf("client_type" to clientType?.alias))
        bundle?.let { params.putAll(it) }
        availableLoggers.forEach { system ->
            when (system.lowercase(Locale.ROOT)) {
                "firebase" -> FirebaseAnalytics.getInstance(App.context).logEvent(eventName, params)
                "amplitude" -> Amplitude.getInstance().logEvent(eventName, params.toJSONObject())
            }
        }
    }

    fun setUpUserProperties(userId: String, authMethod: AnalyticsAuthMethod) {
        // Records the user id under the fixed "login" event before the auth method is stored.
        log("login", mapOf("UserId" to userId))
        Analytics.setAuthMethod(authMethod)
    }

    /**
     * Here the error entry is added last, so it replaces any "error_message" the event already
     * has. The title is used, and the description only when the title is null.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) = log(
        event.name,
        Bundle().addMappedParams(event.parameters + mapOf("error_message" to (error.title ?: error.description)))
    )
}
