/*
 * Opens the bank page flow for the kids' main navigation item, sending unauthorized users through
 * the entrance screen first and resuming afterward. Every launch goes through the companion start.
 * It either configures and starts the bank flow and forwards a non-root deep link, or starts the
 * entrance screen with a KidsAuthResultCallback holding the same arguments. That callback saves
 * its arguments to a Bundle and gets them back together with the actor, so onComplete can repeat
 * start once the user is authorized.
 */
package kz.garroro.mobile.core.navigation.targets.main

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bank.BankPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class KidsMainTarget(
        private val url: UrlWrap?,
        private val deepLink: UrlWrap?,
        private val config: WebConfiguration
) : Target(R.id.navigation_item_kid_main, R.string.my_bank_menu_name) {

    /**
     * Reports the same name as MainTarget, and that name also becomes the analytics tag.
     */
    override val name: String get() = MainModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        start(
                caller,
                url,
                deepLink,
                config,
                name
        )
    }

    /**
     * The order must match CREATOR: url, deep link, configuration. Both UrlWrap values may be
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(deepLink, flags)
        dest.writeParcelable(config, flags)
    }

    /**
     * The fields are nullable vars because onRestoreInstanceState refills them. The actor is never
     * saved and comes back only through that method or the constructor.
     */
    class KidsAuthResultCallback(
            private var actor: Actor? = null,
            private var targetUrl: UrlWrap? = null,
            private var conf: WebConfiguration? = null,
            private var deepLink: UrlWrap? = null,
            private var name: String? = null
    ) : ActivityResultCallback() {

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(URL, targetUrl)
            state.putParcelable(CONF, conf)
            state.putParcelable(DEEP_LINK, deepLink)
            state.putString(NAME, name)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.targetUrl = bundle.getParcelable(URL)
            this.conf = bundle.getParcelable(CONF)
            this.deepLink = bundle.getParcelable(DEEP_LINK)
            this.name = bundle.getString(NAME)
        }

        /**
         * Success is judged by the current authorization state, not by resultCode or result, which
         * are ignored.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (userUnit.userController.authorized) {
                // With no actor set, nothing runs.
                actor?.schedule {
                    // If the helper returns null, start is skipped. Otherwise its first and second
                    // supply the configuration and name.
                    checkNotNull(conf, name)?.let {
                        start(actor, targetUrl, deepLink, it.first, it.second)
                    }
                }
            }
        }

        companion object {
            private const val URL = "kz.garroro.mobile.core.navigation.targets.main#URL"
            private const val CONF = "kz.garroro.mobile.core.navigation.targets.main#CONF"
            private const val DEEP_LINK = "kz.garroro.mobile.core.navigation.targets.main#DEEP_LINK"
            private const val NAME = "kz.garroro.mobile.core.navigation.targets.main#Name"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsMainTarget> = KParcelable.creator {
            // A missing configuration throws, because the constructor requires one. The two
            // UrlWrap reads may yield null.
            KidsMainTarget(
                    it.readParcelable(UrlWrap::class.java.classLoader),
                    it.readParcelable(UrlWrap::class.java.classLoader),
                    it.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                            ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            )
        }

        fun start(
                caller: Actor?,
                url: UrlWrap?,
                deepLink: UrlWrap?,
                configuration: WebConfiguration,
                name: String
        ) {
            // Without a single-activity caller the whole call is a no-op, including the entrance
            // redirect.
            caller?.asSingleActivity()?.also {
                if (userUnit.userController.authorized) {
                    // An existing BankPageFlow keyed by its class name is reused or a new one is
                    // created. A null result skips configuration and start, but the deep link is
                    // still handled.
                    it.flowController.getOrCreateFlow(BankPageFlow::class.java, BankPageFlow::class.java.name)?.run {
                        initConfiguration(url, configuration)
                        start()
                    }
                    deepLink?.startDeepLink(caller)
                } else {
                    // The callback captures every argument so that onComplete can repeat this call
                    // after login.
                    EntranceActivity.startForResult(
                                    it,
                                    KidsAuthResultCallback(caller, url, configuration, deepLink, name),
                                    AnalyticsData(name),
                                    deepLink
                            )
                }
            }
        }

        // Root pages are already shown by the bank flow, so only other deep links are launched
        private fun UrlWrap.startDeepLink(caller: Actor) {
            // For example, links ending in "/bank" or "/bank/" are skipped, because "/" matches
            // any trailing slash. A link ending in "/bank/cards" is resolved and launched.
            if (listOf("/", "/bank", "/dashboard").none { endsWith(it) }) {
                val target = navigationUnit.manager.forUrl(this)
                // When forUrl returns null, nothing is launched. The false argument is passed for
                // every forwarded deep link.
                target?.launch(caller, false)
            }
        }
    }
}
