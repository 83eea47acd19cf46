/*
 * Navigation target for the Red menu item that opens a RedPageFlow, optionally at a URL, and can
 * be written to a Parcel. onLaunch picks one of three branches. An authorized user gets the flow
 * at once. If login is offered and a stored ticket exists, EntranceActivity is started for a
 * result and a RedAuthResultCallback finishes the launch later. Otherwise the flow opens without
 * login, routed as in the authorized branch.
 */
package kz.garroro.mobile.core.navigation.targets.red

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.red.RedModule
import kz.garroro.mobile.modules.red.RedPageFlow
import kz.garroro.mobile.utils.UrlWrap

/**
 * config is required and travels with the target. offerAuth defaults to no login prompt.
 */
class RedUrlTarget(
    private val targetUrl: UrlWrap? = null,
    private val offerAuth: Boolean = false,
    private val config: WebConfiguration,
) : Target(R.id.navigation_item_red, R.string.garroro_red_menu) {

    override val name: String get() = RedModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Nothing happens if the caller is not an Activity. The flow branches also need a
        // SingleActivity.
        caller.asActivity()?.run {
            when {
                userUnit.userController.authorized -> {
                    caller.asSingleActivity()?.apply {
                        when {
                            // The match ignores case, so a path like /x/Red counts. The stack is
                            // always cleared here, ignoring clearFlows.
                            targetUrl?.uri?.path?.endsWith("/red", true) == true -> start(true, targetUrl)
                            else -> {
                                // если стартует не с вкладки, то еще и первый запуск приложения -> то надо стартнуть пейджфлоу МойРед
                                if (isFirstLaunch) start(true)
                                start(clearFlows, targetUrl)
                            }
                        }
                    }
                }
                // Reached only by unauthorized users when offerAuth is set. Without a stored
                // ticket, the else branch opens the flow without login. authDeclinedUrl gets the
                // same targetUrl, so a declined login still opens it.
                offerAuth && SecretStore.loadTicket() != null -> EntranceActivity.startForResult(
                    this,
                    callback = RedAuthResultCallback(
                        actor = caller,
                        url = targetUrl,
                        clearFlows = clearFlows,
                        authDeclinedUrl = targetUrl,
                        config = config,
                        isFirstLaunch = isFirstLaunch
                    ),
                    analyticsData = AnalyticsData(
                        startedFrom = name,
                        analyticsParams = targetUrl?.parameters?.getUrlParameters(name),
                        analyticsEvents = targetUrl?.parameters?.urlEvents
                    )
                )
                else -> when {
                    // Same routing as the authorized branch.
                    targetUrl?.uri?.path?.endsWith("/red", true) == true -> caller.asSingleActivity()?.apply {
                        start(true, targetUrl)
                    }
                    else -> caller.asSingleActivity()?.run {
                        // если стартует не с вкладки, то еще и первый запуск приложения -> то надо стартнуть пейджфлоу МойРед
                        if (isFirstLaunch) start(true)
                        start(clearFlows, targetUrl)
                    }
                }
            }
        }
    }

    /**
     * Shared by every branch of onLaunch and always uses this target's config.
     */
    private fun SingleActivity.start(clearFlows: Boolean, urlWrap: UrlWrap? = null) {
        flowController.createFlow(RedPageFlow::class.java, clearFlows)?.run {
            initConfiguration(urlWrap, config)
            start()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        // The boolean is written as 1 or 0 to match the check in createFromParcel.
        dest.writeInt(if (offerAuth) 1 else 0)
        dest.writeParcelable(config, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedUrlTarget> {
            override fun newArray(size: Int): Array<RedUrlTarget?> = arrayOfNulls(size)

            // Fields are read in the order writeToParcel writes them. For offerAuth, 1 becomes
            // true, 0 becomes false and -1 throws. A null config also throws because the
            // constructor needs one.
            override fun createFromParcel(source: Parcel): RedUrlTarget {
                return RedUrlTarget(
                    targetUrl = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
                    offerAuth = source.readInt().takeIf { it != -1 }?.let { it == 1 } ?: throw IllegalStateException("Expected Int, not null"),
                    config = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader) ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                )
            }
        }
    }
}
