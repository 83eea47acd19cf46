package app.net.headers

import android.content.Context
import app.appsettings.updater.AppConfigManager
import app.auth6.SessionCloseInfo
import app.call3.CallStateController
import app.lambda.KeyringManager
import app.network3.NetworkStatus

/**
 * What the HTTP clients ([HttpClient2], [RequestHeaders]) and their signing interceptor read from
 * the app: the values of the device headers, the providers of the config and the keyring, and the
 * closing of a session the server no longer accepts.
 */
interface DepsProvider {
    val context: Context

    val networkStatus: NetworkStatus

    /** The call and device signals sent as X-Call, X-S and X-G; without them those go out empty. */
    val callState: CallStateController?

    val configProvider: () -> AppConfigManager

    val keyringProvider: () -> KeyringManager?

    fun locale(): String

    /** The selected region's name, or null when none is selected (X-Region is then left out). */
    fun region(): String?

    fun closeSession(info: SessionCloseInfo)
}
