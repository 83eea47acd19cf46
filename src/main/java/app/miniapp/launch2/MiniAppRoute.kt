/*
 * Route that opens a mini-app identified by a deep link. When navigate is called from a
 * FlowActivity, it asks the action repository for scenarios matching the link and mini-app name
 * and runs them through a ScenarioRunner wrapping a MiniAppLaunchHandler. A failure tells the
 * handler nothing changed and reports the error. The route is Parcelable and writes its link,
 * names and parent in a fixed order that any reader must follow.
 */
package app.miniapp.launch2

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.flow.dispatch.MiniAppLaunchHandler
import app.parcel17.ParcelCreator
import app.scenario3.ScenarioRunner
import app.sheet.createResultListener
import app.webconfig.ActionExecutor
import kz.garroro.flow.activity.FlowActivity
import miniapp.core.MiniAppRoute as BaseMiniAppRoute
import app.model4.EnablableItem

/**
 * Маршрут для перехода на какой-либо мини-апп
 */
class MiniAppRoute(
    val parent: BaseMiniAppRoute?,
    val url: DeepLink2,
    private val miniAppName: String,
    private val name: String,
) : BaseMiniAppRoute(miniAppName, url) {

    override fun prepareCallback(listener: EnablableItem?): EnablableItem? {
        // Builds the callback from this route's deep link and the caller's listener, which may be
        // null.
        return createResultListener(url, null, listener)
    }

    override fun getMiniAppName(): String {
        return miniAppName
    }

    override fun getName(): String {
        return name
    }

    /**
     * Навигация выполняется только из FlowActivity, для остальных activity ничего не делаем
     */
    override fun navigate(
        caller: Activity,
        forceNewSessionParam: Boolean,
        resultListener: EnablableItem?,
        analyticData: TargetAnalyticData,
        executeSecondaryAction: Bundle?
    ) {
        if (caller !is FlowActivity) return

        caller.launchWithScope {
            // The handler carries the caller's session flag, listener and analytics target, and
            // serves both the scenario runner and the error path below.
            val handler = MiniAppLaunchHandler(
                miniAppRoute = this@MiniAppRoute,
                analyticTarget = analyticData,
                activity = caller,
                forceNewSession = forceNewSessionParam,
                listener = resultListener,
            )
            val callback = ScenarioRunner(handler)
            try {
                val scenarios = ActionExecutor.instance().repository.executeAction(
                    deepLink = url.toString(),
                    miniapp = miniAppName
                )
                callback.run(scenarios)
            } catch (e: Exception) {
                // Any exception from the repository call or the scenario run first triggers
                // onNotModified on the handler, then is reported through wrapClassOf(this).
                handler.onNotModified()
                wrapClassOf(this).onError(e)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is link, mini-app name, display name, then parent; reading a parcelled route
        // back depends on exactly this sequence.
        dest.writeParcelable(url, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeParcelable(parent, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppRoute> = ParcelCreator(10) as Parcelable.Creator<MiniAppRoute>
    }
}
