package app.analytics2

import android.content.Context
import analytics9.NamedWithParameters
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase side of analytics: loggers hand it their events, and [AnalyticsManager] sets the
 * user id and user properties through [firebaseAnalytics].
 */
class AnalyticsTracker(context: Context) {

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }

    /** A built event (name and its parameters), as the permission alerts log theirs. */
    fun logEvent(event: NamedWithParameters) {
        logEvent(event.name, event.parameters.toBundle())
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }
}
