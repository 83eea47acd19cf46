/*
 * Sends widget analytics events for clicks, views and closes through the base logger. Each event
 * also carries the install id, a timestamp and, when a session is active, the user id. trackEvent
 * picks the event name by action type and wraps the params in NamedTypeImpl. It then merges in the
 * common params and passes the result to onResult. Views are deduplicated by the params hash kept
 * in viewedKeys for the life of the instance. When parcelled, only the analytics target data is
 * written.
 */
package britelin

import analytics4.BaseAnalyticsLogger
import android.os.Parcel
import android.os.Parcelable
import app.analytics13.AwsAnalytics
import app.user.session.ServiceLocator
import app.util.date.DateUtils2
import app.network3.ComponentHolder
import analytics9.Params
import analytics9.TargetAnalyticData
import app.parcel9.ParcelableCreators
import app.analytics2.AnalyticsTracker
import widgets.ActionType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams
import java.util.Calendar

class AnalyticsEventTracker(
    logger: AnalyticsTracker?,
    firebaseLogger: AwsAnalytics?,
    private val analytics: TargetAnalyticData?
) : BaseAnalyticsLogger(logger, firebaseLogger, analytics), Parcelable {
    /**
     * Holds the hash codes of params already reported as views, so two params objects with equal
     * hashCode count as the same view.
     */
    private val viewedKeys = hashSetOf<Int>()
    private var amplitudeEnabled: Boolean = true
    var mainEventLogged: Boolean = false

    override val isAmplitudeEnabled: Boolean
        get() = amplitudeEnabled

    fun trackEvent(
        type: ActionType,
        params: WidgetsAnalyticsParams
    ) {
        // If the params have no name for this action, such as a null viewEventName on a VIEWED
        // call, the method returns before anything is built or logged.
        val eventName = when (type) {
            ActionType.CLICKED -> params.clickEventName
            ActionType.VIEWED -> params.viewEventName
            ActionType.CLOSED -> params.closeEventName
        } ?: return
        val eventData = NamedTypeImpl(
            Params(params.params),
            eventName,
            params.sendToAmplitude
        )
        // Set before the duplicate-view check, so isAmplitudeEnabled follows the latest named
        // event even when that view is then dropped.
        amplitudeEnabled = eventData.nullable
        eventData.parameters.putAllValues(buildCommonParams())
        // A view is reported only once per distinct params
        when {
            // add returns false when the hash is already present, so a repeated view matches no
            // branch and nothing is logged.
            type == ActionType.VIEWED && viewedKeys.add(params.hashCode()) -> {
                onResult(eventData)
            }
            type == ActionType.CLICKED -> {
                onResult(eventData)
            }
            type == ActionType.CLOSED -> {
                onResult(eventData)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only analytics is written; the loggers, viewedKeys and the flags are not.
        dest.writeParcelable(analytics, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreators(13)

        @JvmStatic
        fun buildCommonParams(): LinkedHashMap<String, String> {
            val appId = ComponentHolder.getComponent().installId
            val dateObj = Calendar.getInstance().time
            val dateString = DateUtils2.formatDate(dateObj, "dd.MM.yyyy HH:mm:ss")
            val userId = ServiceLocator.getInstance().userSession.activeSession?.id
            return LinkedHashMap<String, String>().apply {
                put("app_inst_id", appId)
                put("datetime", dateString)
                if (userId != null) put("user_id", userId)
            }
        }
    }
}
