/*
 * Sends analytics events to Firebase, Amplitude and an AWS logger, first merging the shared common
 * parameters into each event. In onResult, an event always goes to Firebase when that logger
 * exists. It goes to AWS and Amplitude only when isAmplitudeEnabled is true. The log,
 * logErrorEvent and trackError methods all lead to onResult. logToAllSystems picks its targets
 * from a list of system names instead.
 */
package analytics4

import android.os.Bundle
import kz.garroro.mobile.utils.toJSONObject
import app.analytics2.AnalyticsTracker
import app.backdrop3.ParcelableBackdropLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import aws.AwsManager
import com.amplitude.api.Amplitude
import app.util3.AppHelpers
import androidx.core.os.bundleOf
import java.util.Locale

abstract class BaseAnalyticsLogger constructor(
  val firebaseLogger: AnalyticsTracker? = null,
  val awsLogger: AwsManager? = null,
  val commonParams: TargetAnalyticData? = null
) : ResultCallback {

  val amplitudeClient = Amplitude.getInstance()

  override fun onResult(event: NamedWithParameters) {
    // Writes the common values into the event's own parameters, so the caller's event object is
    // changed and any later read of it sees them.
    commonParams?.let { event.parameters.putAllValues(it.toMap()) }
    firebaseLogger?.logEvent(event.name, event.parameters.toBundle())
    // By default only ParcelableBackdropLogger instances pass this gate, since the getter is a
    // type check; subclasses may override it.
    if (isAmplitudeEnabled) {
      // AWS needs both a logger and its enabled flag; the val property lets Kotlin smart-cast
      // after the null check.
      if (awsLogger != null && awsLogger.enabled) {
        // logToAwsLogger adds the common parameters again to this fresh bundle, with the flag
        // false.
        logToAwsLogger(event.name, event.parameters.toBundle(), false)
      }
      amplitudeClient.logEvent(event.name, event.parameters.toJson())
      AppHelpers.logDebug("ANALYTICS_LOG", event.name)
    }
    // Runs whether or not the gate passed, so every event is logged here.
    AppHelpers.logDebug("ANALYTICS_LOG", "logIntoAmplitude = ${isAmplitudeEnabled} | event ${event.name} | params ${event.parameters.values}")
  }

  /**
   * Logs [event] as [onResult] does: the name the screens and flows call on a logger typed
   * BaseAnalyticsLogger (InputTextWatcher, SearchTextSuspend, PickContactResultHandler,
   * QrScanClickListener, the transfer dialogs' SwitchFunction).
   */
  fun log(event: NamedWithParameters) = onResult(event)

  open val isAmplitudeEnabled: Boolean
    get() = this is ParcelableBackdropLogger

  fun logErrorEvent(event: NamedWithParameters, errorMessage: String?) {
    // A null message is still stored under errorMessage.
    event.parameters.put("errorMessage" to errorMessage)
    onResult(event)
  }

  /** [logErrorEvent] under the name the set-pin-code flow logs its timeout error by (SetPinCodeFlow). */
  fun trackError(event: NamedWithParameters, errorMessage: String) = logErrorEvent(event, errorMessage)

  fun logToAllSystems(eventName: String, params: Bundle, availableLoggers: List<String>) {
    val saturatedParams = Bundle()
    if (commonParams != null) {
      // Common values go in first and the caller's params after, so with the same key the caller's
      // value wins: common x=1 and params x=2 give x=2.
      saturatedParams.putAll(bundleOf(*commonParams.toMap().toList().toTypedArray()))
    }
    saturatedParams.putAll(params)
    // Names match without case; unknown names are skipped, and a repeated name logs the event
    // again.
    availableLoggers.forEach { system ->
      when (system.lowercase(Locale.ROOT)) {
        "firebase" -> {
          firebaseLogger?.logEvent(eventName, saturatedParams)
          AppHelpers.logDebug("ANALYTICS_LOG", "logFirebaseEvent -> eventName $eventName | saturatedParams $saturatedParams")
        }
        "amplitude" -> {
          amplitudeClient.logEvent(eventName, saturatedParams.toJSONObject())
          AppHelpers.logDebug("ANALYTICS_LOG", "logAmplitudeEvent -> eventName $eventName | saturatedParams $saturatedParams")
        }
        "aws" -> {
          // Here AWS gets the flag true and no enabled check.
          awsLogger?.logEvent(eventName, saturatedParams.toJSONObject(), true)
          AppHelpers.logDebug("ANALYTICS_LOG", "logAwsEvent -> eventName $eventName | saturatedParams $saturatedParams")
        }
      }
    }
    AppHelpers.logDebug("ANALYTICS_LOG", "logIntoAnalyticSystems -> availableAnalyticSystems $availableLoggers")
  }

  /**
   * Adds the common values into the caller's own bundle, overwriting any keys they share.
   */
  fun logToAwsLogger(name: String, bundle: Bundle, isVitrinaEvent: Boolean) {
    commonParams?.let { bundle.putAll(bundleOf(*it.toMap().toList().toTypedArray())) }
    val json = bundle.toJSONObject()
    awsLogger?.logEvent(name, json, isVitrinaEvent)
  }
}
