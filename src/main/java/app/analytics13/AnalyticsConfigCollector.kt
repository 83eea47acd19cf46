/*
 * Turns each emitted remote analytics config into setup or teardown of the client's upload
 * session. A config holding an "aws" entry enables the upload path: the first time, it builds
 * local storage, metadata and lifecycle callbacks, and on every such emission it applies the
 * timeout. A null config or one without that entry clears cached data, but only once storage
 * exists. Storage doubles as the "already initialised" marker, so the one-time setup runs once per
 * session object.
 */
package app.analytics13

import app.json.JsonUtils
import app.platform2.PlatformInfo
import app.user.session.UserSession
import kz.garroro.aws.impl.db.AnalyticsDatabase
import kz.garroro.mobile.GarroroKzApp
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

class AnalyticsConfigCollector(private val userController: UserSession, private val analytics: AwsAnalytics, private val app: GarroroKzApp, private val meta: PlatformInfo, private val ipAddress: () -> String) : FlowCollector<JSONObject?> {
    override suspend fun emit(value: JSONObject?) {
        val session = userController.activeSession
        val s = session?.ssoHash
        val s1 = userController.userIdHash
        val client = analytics.client
        // Set only when an "aws" entry parses, so this records that the entry is present, not the
        // value of its enabled flag.
        var shouldEnableAnalytic = false
        if (value != null) {
            val wrapper = JsonUtils.wrapJson(value)
            val key = "aws"
            val analyticsConf = wrapper.readAs(key, AnalyticsConf) as AnalyticsConf?
            if (analyticsConf != null) {
                shouldEnableAnalytic = true
                // Copied even when false, and the setup below still runs, so a config that
                // disables analytics keeps storage and callbacks in place.
                analytics.isEnable = analyticsConf.enabled
                val appId = meta.installId
                val versionCode: Int? = 731
                val onError = analytics::onAwsError
                val uploader = client.session
                val storage = uploader.storage
                // Storage is assigned inside this branch, so later emissions skip it and never
                // register a second lifecycle callback.
                if (storage == null) {
                    // First enabled config: set up local storage and the session's metadata
                    val uploader1 = client.session
                    val eventDao = AnalyticsDatabase.getInstance(app).eventDao()
                    val propertyDao = AnalyticsDatabase.getInstance(app).userPropertyDao()
                    uploader1.storage = AnalyticsStorage(eventDao, propertyDao)
                    // Completed only after storage is assigned, so code waiting on this signal
                    // finds storage already set.
                    uploader1.storageReady.complete(Unit)
                    uploader1.sessionId = null
                    uploader1.versionName = meta.versionName
                    uploader1.ipAddress = ipAddress
                    uploader1.onError = onError
                    uploader1.userIdHash = s1
                    uploader1.ssoHash = s
                    val versionBuild = versionCode.toString()
                    val versionName = uploader1.versionName
                    // The provider is called once here, so the metadata keeps the address from
                    // setup time even if it later changes.
                    val ip = uploader1.ipAddress?.invoke()
                    val deviceId = meta.deviceId
                    uploader1.metaInfo = AwsMetaInfo(appId, deviceId, versionBuild, versionName, ip)
                    val callback = AnalyticsLifecycleCallbacks(uploader1)
                    app.registerActivityLifecycleCallbacks(callback)
                }
                val duration = analyticsConf.timeoutDuration
                val uploader2 = client.session
                val scope = uploader2.scope
                // Launched in the session's own scope, so emit returns without waiting for the
                // timeout to be applied.
                scope.launch {
                    uploader2.setTimeout(duration)
                }
            }
        }
        // The enabled flag is left unchanged here, and storage is not reset, so a later valid
        // config skips the one-time setup.
        if (!shouldEnableAnalytic) {
            val uploader = client.session
            val storage = uploader.storage
            if (storage != null) {
                val uploader1 = client.session
                val scope = uploader1.scope
                scope.launch {
                    uploader1.clearCache()
                }
            }
        }
    }
}
