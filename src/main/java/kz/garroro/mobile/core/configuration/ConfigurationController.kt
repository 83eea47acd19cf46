/*
 * Holds the app's endpoint addresses, timeouts and feature switches in one singleton. The REST
 * addresses are getters that join a base string resource, read through Res on every access, to a
 * fixed path, so a changed resource shows up on the next read. The socket address, cache lifetime,
 * session threshold and search archive address are plain mutable fields that any caller can
 * overwrite at run time. Remote-driven settings are handed on to RemoteConfig or returned as a new
 * Configuration on each call.
 */
package kz.garroro.mobile.core.configuration

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

public object ConfigurationController {

    /**
     * Built on every read; the sign-in and PIN check addresses share one base resource and differ
     * only in their final path segment.
     */
    public val pinCodeCheckRestUrl: String
        get() = Res.string(R.string.sign_in_rest_url) + "/sessions/api/v1/ExtSession/PinCodeCheck"

    public val singInRestUrl: String
        get() = Res.string(R.string.sign_in_rest_url) + "/sessions/api/v1/ExtSession/SignIn"

    public var pcmWebSocketUrl: String = "wss://pcm.app-host.example:443"

    public val isHardwareAccelerationEnabled: Boolean = false

    /**
     * Twelve hours, that is 12 × 3,600,000 = 43,200,000 ms; being a var, it can be changed after
     * start-up.
     */
    public var pcmCacheLifetimeMillis: Long = TimeUnit.HOURS.toMillis(12.toLong())

    /**
     * No logic here: the answer comes from RemoteConfig for the given module name, which may be
     * null.
     */
    public fun isFlagSecureDisabled(moduleName: String?): Boolean = RemoteConfig.isFlagSecureDisabled(moduleName)

    /** The remote parameters as they stand now (read by name through Configuration.parameter). */
    public fun currentConfiguration(): Configuration = Configuration()

    public val photoVerificationScenarioUrl: String
        get() = Res.string(R.string.photo_verification_rest_url) + "/verification2/api/v1/checkService/getScenariosV4"

    public val photoVerificationVerifyUrl: String
        get() = Res.string(R.string.photo_verification_rest_url) + "/verification2/api/v1/checkService/verifyPhoto"

    /**
     * Five minutes, that is 5 × 60,000 = 300,000 ms.
     */
    public var userSessionThresholdMillis: Long = TimeUnit.MINUTES.toMillis(5.toLong())

    /**
     * Unlike the REST getters, this returns the resource string as it is, with no path appended.
     */
    public val websocketUrl: String
        get() = Res.string(R.string.server_url)

    // Hosts from resources plus the web view domain
    public val trustedUrl: MutableList<UrlWrap>
        get() = UrlWrap.wrap(App.context.getResources().getStringArray(R.array.trusted_hosts) + webviewDomain).toMutableList()

    /**
     * A constant value behind a getter; it is also appended to the host list that trustedUrl
     * builds on each read.
     */
    public val webviewDomain: String
        get() = "https://app-host.example"

    public val webviewDomainBusinessRoute: String
        get() = "https://business.app-host.example"

    public val webviewDomainTravel: String
        get() = "https://travel.app-host.example"

    /**
     * The three profile photo addresses share one base resource; only the final upload, download
     * or delete segment differs.
     */
    public val defaultProfilePhotoUploadUrl: String
        get() = Res.string(R.string.profile_photo_rest_url) + "/rest/profile/photo/upload"

    public val defaultProfilePhotoDownloadUrl: String
        get() = Res.string(R.string.profile_photo_rest_url) + "/rest/profile/photo/download"

    public val defaultProfilePhotoDeleteUrl: String
        get() = Res.string(R.string.profile_photo_rest_url) + "/rest/profile/photo/delete"

    public var globalSearchCacheLoadingUrl: String = "https://cdn.app-host.example/kkz/search/search.zip"

    public val paymentGlobalSearchUrl: String
        get() = Res.string(R.string.global_search_rest_url) + "/search/api/v1/globalsearch/sections"

    public fun startConfigurationActivity(context: Context): Unit {
    }
}
