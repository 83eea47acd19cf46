/*
 * Opens the Red section by creating a RedPageFlow on the caller's SingleActivity, but first checks
 * whether the user must sign in. When sign-in is needed, onLaunch starts EntranceActivity and
 * gives a RedAuthResultCallback every launch argument plus the landing URL. The target URL and the
 * web configuration are the only state, and they go through a Parcel in the same order they are
 * read back.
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

class MyRedTarget(
    private val targetUrl: UrlWrap? = null,
    private val config: WebConfiguration
) : Target(R.id.navigation_item_red, R.string.garroro_red_menu) {

    override val name: String
        get() = RedModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Without an activity nothing happens. The activity itself is used only on the sign-in
        // path.
        val activity = caller.asActivity() ?: return
        // The page opens directly when the user is authorized or no ticket is stored. Only an
        // unauthorized user with a saved ticket is sent to sign in.
        if (userUnit.userController.authorized || SecretStore.loadTicket() == null) {
            // A path ending in /myred, in any letter case, opens one flow and always clears
            // existing flows, whatever clearFlows the caller passed.
            if (targetUrl?.uri?.path?.endsWith("/myred", ignoreCase = true) == true) {
                caller.asSingleActivity()?.let { start(it, true, targetUrl) }
            } else {
                // On first launch a plain Red flow is started with flows cleared. The flow for
                // targetUrl then follows with the caller's clearFlows, and when targetUrl is null
                // that second flow is also a plain one.
                if (isFirstLaunch) {
                    caller.asSingleActivity()?.let { start(it, true) }
                }
                caller.asSingleActivity()?.let { start(it, clearFlows, targetUrl) }
            }
        } else {
            // The callback receives the caller, URL, clearFlows, landing URL, configuration and
            // isFirstLaunch. The analytics record takes the module name and values parsed from the
            // URL parameters, each of which is null when there is no URL or no parameters.
            EntranceActivity.startForResult(
                activity,
                RedAuthResultCallback(
                    caller,
                    targetUrl,
                    clearFlows,
                    config.landingUrl,
                    config,
                    isFirstLaunch
                ),
                AnalyticsData(
                    name,
                    targetUrl?.parameters?.let { it.getUrlParameters(name) },
                    targetUrl?.parameters?.let { it.urlEvents }
                )
            )
        }
    }

    /**
     * The order must match createFromParcel: targetUrl, then config.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        dest.writeParcelable(config, flags)
    }

    private fun start(activity: SingleActivity, clearFlows: Boolean, urlWrap: UrlWrap? = null) {
        // The URL is set before start, and a null result from createFlow skips both calls.
        activity.flowController.createFlow(RedPageFlow::class.java, clearFlows)?.let {
            it.initConfiguration(urlWrap, config)
            it.start()
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MyRedTarget> = object : Parcelable.Creator<MyRedTarget> {

            override fun newArray(size: Int): Array<MyRedTarget?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): MyRedTarget {
                // A null configuration throws, while a null targetUrl is allowed, matching the
                // constructor default.
                return MyRedTarget(
                    targetUrl = source.readParcelable(UrlWrap::class.java.classLoader),
                    config = source.readParcelable<WebConfiguration?>(WebConfiguration::class.java.classLoader)
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                )
            }
        }
    }
}
