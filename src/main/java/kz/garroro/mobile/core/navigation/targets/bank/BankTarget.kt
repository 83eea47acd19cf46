/*
 * Decides whether opening a bank web page needs the user to sign in first, then starts
 * BankPageFlow with a configuration whose anonymous URLs come from that decision. onLaunch calls
 * checkAuthUrl and copies the configuration with the returned paths. It then either starts the
 * flow directly or opens EntranceActivity with a BankAuthResultCallback. The callback keeps the
 * launch arguments across recreation through a Bundle. On completion it starts the flow only if
 * the user is now authorized or the URL matches an anonymous path.
 */
package kz.garroro.mobile.core.navigation.targets.bank

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bank.BankModule
import kz.garroro.mobile.modules.bank.BankPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

internal class BankTarget(
    private val url: UrlWrap?,
    private val config: WebConfiguration
) : Target(R.id.navigation_item_bank, R.string.my_bank_menu_name) {

    override val name: String
        get() = BankModule.name

    /**
     * Order matters here, because CREATOR reads the URL first and the configuration second, and it
     * throws when the configuration is missing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        val activity = caller.asActivity()
        if (activity == null) {
            return
        }

        val authPair = Companion.checkAuthUrl(url)
        val isAuthRequired = authPair.first
        val authUrls = authPair.second

        // Other configuration fields are kept, and anonymUrls is replaced so the result callback
        // can later check the URL against the same paths.
        val updatedConfig = config.copy(
            anonymUrls = authUrls.toUrlWrap(WebConfiguration.domain)
        )

        if (isAuthRequired) {
            EntranceActivity.startForResult(
                activity,
                BankAuthResultCallback(caller, url, clearFlows, updatedConfig, isFirstLaunch),
                AnalyticsData(
                    startedFrom = name,
                    analyticsParams = url?.parameters?.getUrlParameters(name),
                    analyticsEvents = url?.parameters?.urlEvents
                )
            )
        } else {
            // For example, a path of /bank or /BANK forces clearing flows and treats the launch as
            // not first, so start skips pushing an extra root page, while /bank/cards keeps the
            // caller's flags.
            val shouldClearFlowsToRoot = url?.uri?.path?.endsWith("/bank", ignoreCase = true) == true
            if (shouldClearFlowsToRoot) {
                start(caller, url, true, updatedConfig, false)
            } else {
                start(caller, url, clearFlows, updatedConfig, isFirstLaunch)
            }
        }
    }

    companion object {

        /**
         * Root URLs are compared as strings by suffix, so a URL counts as root when it ends with a
         * root URL's text.
         */
        private fun start(
            caller: Actor,
            url: UrlWrap?,
            clearFlows: Boolean,
            config: WebConfiguration,
            isFirstLaunch: Boolean
        ) {
            // if it is first launch and target url is not root than clear flows and navigate to root
            if (isFirstLaunch && config.rootUrls.map { it.toString() }.none { url?.endsWith(it) == true }) {
                caller.asSingleActivity()?.flowController
                    ?.createFlow(BankPageFlow::class.java, true)
                    ?.run {
                        initConfiguration(null, config)
                        start()
                    }
            }

            // launch target url
            caller.asSingleActivity()?.flowController
                ?.createFlow(BankPageFlow::class.java, clearFlows)
                ?.run {
                    initConfiguration(url, config)
                    start()
                }
        }

        /**
         * Checks run in order and the first match wins. An authorized user never needs sign-in. An
         * unauthorized /bank/bpm URL skips sign-in when the remote mode is NEVER, or SIGN_IN_ONLY
         * with no stored ticket, and the bpm paths are added as anonymous. A /bank/documents URL
         * skips sign-in, and anything else requires it. For example, an unauthorized user opening
         * /bank/cards gets true with only the documents paths.
         */
        fun checkAuthUrl(url: UrlWrap?): Pair<Boolean, Array<String>> {
            return if (userUnit.userController.authorized)
                false to arrayOf("/bank/documents", "/bank/documents/*")
            else if (url?.startsWith("/bank/bpm") == true && RemoteConfig.getBankOnlineAuthMode() == RemoteConfig.BankOnlineAuthMode.NEVER) {
                false to arrayOf("/bank/documents", "/bank/documents/*", "/bank/bpm", "/bank/bpm/*")
            } else if (url?.startsWith("/bank/bpm") == true && RemoteConfig.getBankOnlineAuthMode() == RemoteConfig.BankOnlineAuthMode.SIGN_IN_ONLY && SecretStore.loadTicket() == null) {
                false to arrayOf("/bank/documents", "/bank/documents/*", "/bank/bpm", "/bank/bpm/*")
            } else if (url?.startsWith("/bank/documents") == true)
                false to arrayOf("/bank/documents", "/bank/documents/*")
            else
                true to arrayOf("/bank/documents", "/bank/documents/*")
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            BankTarget(
                it.readParcelable(UrlWrap::class.java.classLoader),
                it.readParcelable(WebConfiguration::class.java.classLoader)
                    ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            )
        }
    }

    /**
     * Every field is nullable with a default so an instance can be recreated empty and then filled
     * by onRestoreInstanceState.
     */
    class BankAuthResultCallback(
        private var actor: Actor? = null,
        private var url: UrlWrap? = null,
        private var clearFlows: Boolean? = false,
        private var config: WebConfiguration? = null,
        private var isFirstLaunch: Boolean? = null
    ) : ActivityResultCallback() {

        /**
         * Null flags are stored as false, and the URL is stored as its string and rebuilt with
         * UrlWrap.wrap on restore.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putString(ARGS_URL, url?.toString())
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows ?: false)
            state.putParcelable(ARGS_CONFIG, config)
            state.putBoolean(ARGS_IS_FIRST_LAUNCH, isFirstLaunch ?: false)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.url = bundle.getString(ARGS_URL)?.let { UrlWrap.wrap(it) }
            this.clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            this.config = bundle.getParcelable(ARGS_CONFIG)
            this.isFirstLaunch = bundle.getBoolean(ARGS_IS_FIRST_LAUNCH)
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // If the actor or configuration was never set or restored, completion is dropped.
            val (actor, config) = checkNotNull(actor, config) ?: return
            val url = this.url
            // The result code is not read, and the current authorization state alone decides
            // whether to continue.
            val isUserAuthorized = userUnit.userController.authorized
            if (!isUserAuthorized) {
                if (url == null) {
                    return
                }
                // Without authorization, the flow starts only for a URL that matches one of the
                // anonymous paths chosen by checkAuthUrl.
                if (config.anonymUrls?.contains {
                        it.matches(url, false)
                    } != true
                ) {
                    return
                }
            }

            start(actor, url, clearFlows ?: false, config, isFirstLaunch ?: false)
        }

        companion object {

            /**
             * Each key pairs a saved value with its restore lookup, so renaming one between save
             * and restore loses that value.
             */
            private const val ARGS_URL = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#Url"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#ClearTask"
            private const val ARGS_CONFIG = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#Config"
            private const val ARGS_IS_FIRST_LAUNCH = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#isFirstLaunch"
        }
    }
}
