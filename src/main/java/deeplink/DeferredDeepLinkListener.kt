package deeplink

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import measurement.AppMeasurementHost
import measurement.DeferredLinkListener
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The deferred deep link response handler that R8 merged into DeepLinkHandler (Google Analytics for
 * Firebase's measurement: the _cmp campaign event and the DEEPLINK_ACTION broadcast), split out as
 * it stood there. No project file builds it or calls it through DeferredLinkListener.
 */
class DeferredDeepLinkListener(private val delegate: Any?) : DeferredLinkListener {

    override fun onDeferredLinkResponse(statusCode: Int, exception: IOException?, response: ByteArray?) {
        val host = this.delegate as AppMeasurementHost
        // Only 200, 204 and 304 count as success, and any exception fails the request even with
        // one of those codes.
        if (statusCode != 200 && statusCode != 204 && statusCode != 304 || exception != null) {
            val log = host.logger
            AppMeasurementHost.requireInitialized(log)
            log.warnings.log(statusCode, "Network Request for Deferred Deep Link failed. response, exception", exception)
        } else {
            val prefs = host.prefs
            val utils = host.utils
            AppMeasurementHost.requireNonNull(prefs)
            // Marked retrieved before the body is inspected, so an empty, unparseable or
            // unresolvable response still counts as retrieved.
            prefs.deepLinkRetrieved.set(true)
            val log = host.logger
            if (response != null && response.size != 0) {
                // Decoded with the platform default charset.
                val responseString = String(response)
                try {
                    val json = JSONObject(responseString)
                    val deepLink = json.optString("deeplink", "")
                    if (TextUtils.isEmpty(deepLink)) {
                        AppMeasurementHost.requireInitialized(log)
                        log.info.log("Deferred Deep Link is empty.")
                        return
                    }
                    val gclid = json.optString("gclid", "")
                    val gbraid = json.optString("gbraid", "")
                    val adSource = json.optString("gad_source", "")
                    // A missing timestamp becomes 0.0 and is passed as is to isNewDeepLink.
                    val timestamp = json.optDouble("timestamp", 0.0)
                    val bundle = Bundle()
                    AppMeasurementHost.requireNonNull(utils)
                    val utilsHost = utils.host as AppMeasurementHost
                    // Always true after the empty check above; kept as the guard around
                    // resolution.
                    if (!TextUtils.isEmpty(deepLink)) {
                        // The link is accepted only if at least one activity can handle a VIEW
                        // intent for it; otherwise it falls through to the validation-failed
                        // warning.
                        val activities: List<ResolveInfo>? = utilsHost.context.packageManager
                            .queryIntentActivities(Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0)
                        if (activities != null && !activities.isEmpty()) {
                            if (!TextUtils.isEmpty(gbraid)) {
                                bundle.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(adSource)) {
                                bundle.putString("gad_source", adSource)
                            }
                            // gclid is always put, even when empty, while gbraid and gad_source
                            // are put only when present.
                            bundle.putString("gclid", gclid)
                            bundle.putString("_cis", "ddp")
                            host.eventLogger.logEvent("auto", "_cmp", bundle)
                            // The campaign event is logged on every valid response, but the
                            // broadcast is sent only when isNewDeepLink accepts this link and
                            // timestamp, so repeats do not re-trigger it.
                            if (!TextUtils.isEmpty(deepLink) && utils.isNewDeepLink(deepLink, timestamp)) {
                                val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                                utilsHost.context.sendBroadcast(intent)
                            }
                            return
                        }
                    }
                    AppMeasurementHost.requireInitialized(log)
                    log.warnings.log("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
                    return
                } catch (e: JSONException) {
                    AppMeasurementHost.requireInitialized(log)
                    log.errors.log("Failed to parse the Deferred Deep Link response. exception", e)
                }
            } else {
                AppMeasurementHost.requireInitialized(log)
                log.info.log("Deferred Deep Link response empty.")
            }
        }
    }
}
