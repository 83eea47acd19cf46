/*
 * Supplies call services with signed request headers, a default X509 trust manager, and the host,
 * process and HTTP providers. buildHeaders delegates to buildSignedHeaders. That method takes
 * header names from the URL services or falls back to baseHeaders, adds the call id and connection
 * type, signs the lowercased header lines with the keyring's active key, and appends the key list
 * and signature. A failure in any step comes back as Result.failure. The signer also owns an
 * AnalyticsTargetController and a listener list that addListener only appends to.
 */
package app.navigation3

import app.analytics13.AwsAnalytics
import app.analytics19.WelvoLinManager
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.dispatch6.SwitchCallable
import app.lambda.KeyringManager
import app.net.headers.HttpClient2
import app.net.signing.HeaderName
import http.RequestState
import httpapi.HttpService
import app.user.session.UserSession
import auth.core.LocaleManager
import quaribex.PushComponent
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import miniapp.callservices.CallInitServiceProvider
import miniapp.callservices.UrlServiceProvider
import status.StatusPresenter

/**
 * Builds and signs the headers of call requests
 */
class RequestSigner(
    @JvmField val context: GarroroKzApp,
    private val keyringManager: KeyringManager,
    private val httpNetworkInterface: HttpNetworkInterface,
    private val localeManager: LocaleManager?,
    private val pushServiceNew: PushComponent,
    userController: UserSession,
    analyticsWrapper: AnalyticsTracker?,
    awsManager: AwsAnalytics?,
    private val websocketEnvironment: UrlServiceProvider,
    private val processEnvironment: CallInitServiceProvider,
    private val networkCallbacks: AppConfigManager?,
    val sessionStore: WelvoLinManager?
) : StatusPresenter {
    /**
     * Default headers, used when no extra header names are configured
     */
    private val baseHeaders =
        (httpNetworkInterface.httpClient as HttpClient2).buildHeaders(
            HeaderName.AppBuild,
            HeaderName.AppVersion,
            HeaderName.PlatformType,
            HeaderName.Locale,
            HeaderName.InstallId,
            HeaderName.UserIdHash,
            HeaderName.RequestId,
        )

    private val userAgent = context.getString(R.string.app_name)

    private val lifecycleHook =
        SwitchCallable(
            this,
            10
        )

    /** The locale manager, under the name the locale lambda (SwitchCallable kind 10, [lifecycleHook]) reads it by. */
    val localeProvider: LocaleManager?
        get() = localeManager

    /**
     * Built once with the signer, from the same tracker and AWS instances the constructor
     * receives; either of them may be null.
     */
    val analyticsTarget =
        AnalyticsTargetController(
            context,
            analyticsWrapper,
            awsManager
        )

    private val listeners = mutableListOf<() -> Unit>()

    /**
     * Listeners are kept in the order they were added, and the same lambda may be added twice.
     */
    override fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    override fun initialize(): Result<Unit> = Result.success(Unit)

    /**
     * Returns the platform's default [X509TrustManager]
     */
    fun createTrustManager(): X509TrustManager {
        // create trust manager which uses system default trust manager under the hood
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )

        // use default keystore
        trustManagerFactory.init(null as KeyStore?)

        // The default factory is expected to yield exactly one trust manager, and it must be an
        // X509TrustManager. Any other result throws IllegalStateException, with a message naming
        // what was returned.
        val trustManagers = trustManagerFactory.trustManagers
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:" + trustManagers.contentToString()
        }

        return trustManagers[0] as X509TrustManager
    }

    override fun release(): Result<Unit> = Result.success(Unit)

    /**
     * Each call builds a fresh default trust manager instead of reusing one.
     */
    override fun trustManager(): X509TrustManager = createTrustManager()

    override val hostProvider: UrlServiceProvider
        get() = websocketEnvironment

    override val processProvider: CallInitServiceProvider
        get() = processEnvironment

    override val httpService: HttpService
        get() = httpNetworkInterface.httpClient

    override fun buildHeaders(callId: String, callType: String): Result<Map<String, String>> =
        buildSignedHeaders(callId, callType)

    /**
     * Builds the headers for a call request, signed with the active key
     */
    fun buildSignedHeaders(
        callId: String,
        callType: String
    ): Result<Map<String, String>> {
        try {
            // Header names are read from the URL services on every call. A null or empty list
            // falls back to the base set built at construction.
            val hosts = websocketEnvironment.buildUrlServices().kspHeaders

            // build base map
            var headerMap: MutableMap<String, String>
            if (!hosts.isNullOrEmpty()) {
                headerMap = (httpNetworkInterface.httpClient as HttpClient2).buildHeaderMap(
                    *hosts.toTypedArray()
                ).toMutableMap()
            } else {
                headerMap = baseHeaders.toMutableMap()
            }

            // add call headers
            headerMap["X-Call-Id"] = callId
            // Both call keys are set after the base map is built, so they replace any entries with
            // the same names.
            headerMap["X-Connection-Type"] = callType

            // collect required header keys
            val headerKeys = headerMap.keys.toTypedArray()

            // lowercased "key:value" pairs, one per line
            val requestHeaderString = headerMap.toList().map { "${it.first.lowercase()}:" + "${it.second.lowercase()}" }
                .joinToString("\n").toByteArray()

            // The signed text follows the map's iteration order. For example, X-Call-Id=AbC and
            // X-Connection-Type=Video become "x-call-id:abc", a newline, then
            // "x-connection-type:video". The key list is taken before X-SH and X-Sign are added,
            // so those two headers are neither signed nor listed.
            val sign = keyringManager.sign(requestHeaderString, RequestState.ACTIVE)

            // A null signature throws IllegalStateException, and the catch below turns it into a
            // failure result.
            checkNotNull(sign) { "Sing must not be null" }

            // add sign headers
            headerMap["X-SH"] = headerKeys.joinToString(separator = ",")
            // X-SH lists the key names in their original case, while the signed text uses
            // lowercase.
            headerMap["X-Sign"] = sign

            return Result.success(headerMap)
        } catch (ex: Throwable) {
            // Catching Throwable means cast failures and errors from the providers or the keyring
            // also come back as failures instead of propagating.
            return Result.failure(ex)
        }
    }
}
