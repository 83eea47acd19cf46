package app.tracking

import analytics9.NamedWithParameters
import org.koin.core.context.GlobalContext
import app.analytics2.AnalyticsTracker as FirebaseTracker

/**
 * The SMS retriever's event tracker: sends a named event with its parameters to the app's Firebase
 * analytics (the Koin FirebaseTracker), as the older SmsReaderAnalyticsLogger logged its
 * retriever events under their name with the parameters as a bundle.
 */
class AnalyticsTracker(private val firebaseTracker: FirebaseTracker) {

    fun track(event: NamedWithParameters) {
        firebaseTracker.logEvent(event.name, event.parameters.toBundle())
    }

    companion object {
        /** The tracker over the app's Firebase tracker, or null while Koin has none (not started yet). */
        @JvmStatic
        fun getInstance(): AnalyticsTracker? =
            GlobalContext.getOrNull()?.getOrNull<FirebaseTracker>()?.let { AnalyticsTracker(it) }
    }
}
