/*
 * Singleton around the Amplitude SDK instance. init must run first: it initialises the SDK with
 * the API key and sends one Identify carrying the device and install ids, a fixed language value,
 * first-launch cohort date parts and permission flags. Each setter afterwards sends its own
 * Identify, or sets the user id, on that same instance.
 */
package kz.garroro.mobile.common.amplitude

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify

import java.util.Calendar
import java.util.Date

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.util.android.Res

object AmplitudeManager {

    private const val INSTALL_ID = "install_id"
    /**
     * Resolved through Res when the object is first touched, so Res must be usable before any
     * member here is accessed.
     */
    private val API_KEY = Res.string(R.string.amplitude_api_key)
    private const val LANGUAGE = "language"

    private const val DEFAULT_REGION = "rus"

    private val amplitude = Amplitude.getInstance()

    fun init(context: Context, meta: MetaInfo) {
        amplitude.initialize(context, API_KEY)
        // A threshold of 1 makes the SDK upload after every logged event rather than batching.
        amplitude.setEventUploadThreshold(1)

        val identify = Identify()

        setConstantProperties(identify, meta)
        setFirstLaunchDate(identify)
        setPermissionProperties(identify, context)

        amplitude.identify(identify)
    }

    fun setUserProperty(key: String, value: String?) {
        amplitude.identify(Identify().set(key, value))
    }

    fun setUserProperty(key: String, value: Array<String>) {
        amplitude.identify(Identify().set(key, value))
    }

    fun setUserId(userId: String) {
        amplitude.setUserId(userId)
    }

    private fun setConstantProperties(identify: Identify, meta: MetaInfo) {
        amplitude.setDeviceId(meta.deviceId)
        identify.set(INSTALL_ID, meta.installId)
        // The language property is always the constant DEFAULT_REGION, never the device locale.
        identify.set(LANGUAGE, DEFAULT_REGION)
    }

    private fun setFirstLaunchDate(identify: Identify) {
        val cal = Calendar.getInstance()
        // firstLaunchDate is read as epoch milliseconds; setOnce keeps the first values received,
        // and MONTH is zero-based, so January is sent as 1.
        cal.time = Date(AppPreferences.firstLaunchDate)

        identify.setOnce("app_cohort_day", cal.get(Calendar.DAY_OF_MONTH))
        identify.setOnce("app_cohort_month", cal.get(Calendar.MONTH) + 1)
        identify.setOnce("app_cohort_year", cal.get(Calendar.YEAR))
    }

    private fun setPermissionProperties(identify: Identify, context: Context) {
        // Any exception while reading the flags is logged and swallowed, so init still sends the
        // constant and cohort properties.
        try {
            val isCameraAccessEnabled =
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) "true" else "false"
            val isLocationAccessEnabled =
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) "true" else "false"
            val isPushEnabled =
                if (!messengerUnit.notifyUtils.isNotificationAvailable()) "false" else "true"

            identify.set("camera_access_enabled", isCameraAccessEnabled)
            identify.set("location_access_enabled", isLocationAccessEnabled)
            identify.set("push_enabled", isPushEnabled)
        } catch (e: Exception) {
            Log(identify).error(e)
        }
    }
}
