/*
 * Builds and serves the device and app metadata snapshot and reports the phone call state.
 * MetaInfo is built once at construction and rebuilt only by onAppClear, which returns an already
 * resolved result. The call state is null while RemoteConfig disables the check. Otherwise a fresh
 * reading of call state plus audio mode is cached and reused until a delay from RemoteConfig has
 * passed.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

class MetaComponent(
    private val context: Context
) : MetaInterface {

    /**
     * Computed once from the Build fingerprint, model, manufacturer, brand, device and product;
     * true if any check matches.
     */
    private val isEmulator: Boolean
    /**
     * Uptime in milliseconds before which the cached call state is reused; the initial -1 makes
     * the first read always query.
     */
    private var callStateDelayMillis: Long = -1
    private var lastPhoneCallState: String? = null

    init {
        isEmulator = (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT)
    }

    /**
     * Declared after the init block so that isEmulator, which init() reads, is already set when
     * this initializer runs.
     */
    private var metaInfo: MetaInfo = init()

    override val meta: MetaInfo get() = metaInfo

    fun onAppClear(): DeferredResult<Unit> {
        metaInfo = init()
        return DeferredResult.resolved(Unit)
    }

    private fun init(): MetaInfo {
        Log(this).info("initInstance")
        val pInfo: PackageInfo? = try {
            // A failed package lookup is logged and leaves appVersion null instead of failing
            // construction.
            App.context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to create", e))
            null
        }

        return MetaInfo(
            platformType = "ANDROID",
            platformVersion = Build.VERSION.RELEASE,
            appVersion = pInfo?.versionName,
            appBuild = 316,
            installId = AppPreferences.installId,
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            messengerVersion = context.resources.getInteger(R.integer.messenger_version),
            mobappVersion = context.resources.getInteger(R.integer.mobapp_version),
            isEmulator = isEmulator
        )
    }

    override val phoneCallState: String? get() {
        return if (!RemoteConfig.isCheckPhoneCallStateEnabled()) {
            null
        } else if (callStateDelayMillis > SystemClock.uptimeMillis()) {
            lastPhoneCallState
        } else {
            getCallState()
        }
    }

    private fun getCallState(): String? {
        try {
            // The next refresh time is set before querying, so a failing query still holds off
            // retries until the delay ends.
            callStateDelayMillis = TimeUnit.SECONDS
                .toMillis(RemoteConfig.getPhoneCallStateDelaySeconds()) +
                SystemClock.uptimeMillis()
            // The stored state is the call-state number as text, or "null" without a
            // TelephonyManager, with "|audioMode=" and the mode appended when available.
            val callState = (App.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.callState.toString()
            val audioMode = this.audioMode?.let { "|audioMode=$it" } ?: ""
            lastPhoneCallState = "$callState$audioMode"
        } catch (e: Exception) {
            Log(this).error(e)
            lastPhoneCallState = null
        }
        Log("ASSA").info("phoneCallState = $phoneCallState")
        return phoneCallState
    }

    private val audioMode: Int?
        get() = try {
            val manager = App.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            val audio = manager?.mode
            Log("ASSA").info("MODE = $audio")
            manager?.mode
        } catch (e: Exception) {
            Log(this).error(e)
            null
        }

}
