package app.aws

import app.analytics13.AnalyticsManager
import app.appsettings.updater.AppConfigManager
import app.platform2.PlatformInfo
import app.user.session.UserSession
import kz.garroro.mobile.GarroroKzApp
import org.json.JSONObject

/**
 * The app's own (AWS) analytics: switched on by the remote config, it queues events and user
 * properties for upload. Implemented by app.analytics13.AwsAnalytics; the other names callers use
 * for it (aws., app.cloud., cloud., common., app.analytics13.AwsManager) are typealiases of this.
 */
interface AwsManager {
    /** Set from the remote config's "aws" entry; events are logged only while it is true. */
    var isEnable: Boolean

    val enabled: Boolean
        get() = isEnable

    val client: AnalyticsManager

    /** Loads the remote config and sets up the event storage (asynchronously). */
    fun start(
        context: GarroroKzApp,
        meta: PlatformInfo,
        configRepository: AppConfigManager,
        userController: UserSession,
        ipAddress: () -> String,
    )

    /** Queues one event with its properties; [isAws] marks an event for the AWS stream. */
    fun logEvent2(name: String, properties: JSONObject, isAws: Boolean)

    fun logEvent(name: String, properties: JSONObject, isAws: Boolean) = logEvent2(name, properties, isAws)

    fun trackEvent(name: String, properties: JSONObject, isAws: Boolean) = logEvent2(name, properties, isAws)

    fun setUserProperties(key: String, value: Set<String>)
}
