/*
 * Opens a mini-app flow from a deep link and puts a sign-in gate in front of it when the route
 * configuration requires one. navigate either shows the entrance dialog, passing it a
 * DravoLix3AuthResultCallback that holds the navigate arguments, or prepares the step and starts
 * DravoLixFlow3 on the calling activity. After sign-in, the callback's handleAuthResult calls
 * navigate again with those saved arguments. writeToParcel stores the deep link, configuration, id
 * and name for the reader behind CREATOR.
 */
package app.dravolix

import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.AuthOption
import app.flow.async.BaseActivity
import maps.MapUtils
import app.chat.model2.DeepLink2
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import entrance2.EntranceDialogs
import app.event.EntranceAnalyticsData
import kz.garroro.web.webview.flow.DravoLixFlow3
import app.dravolix.DravoLixTarget.DravoLix3AuthResultCallback
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import payment.parcel.ParcelableFactory
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows
import app.sheet.resolvePresentMode
import logging.wrapClassOf
import session.SessionProvider
import android.content.Intent
import app.callback4.ActivityResultCallback
import app.chat.thread.FlowActionDispatcher
import app.dispatch3.ActorContextElement
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.alipay.SwitchFunction

class DravoLixTarget(
    internal val flowConfiguration: FlowConfiguration,
    internal val targetId: String?,
    private val targetName: String,
    internal val targetData: DeepLink2?
) : MiniAppRoute(targetId, targetData) {
    /**
     * The mini-app name is the target id itself, so it is null whenever targetId is null.
     */
    override fun getMiniAppName() = targetId
    override fun getName(): String = targetTitle
    private val targetTitle = targetName

    /**
     * Delegates to resolvePresentMode with the deep link and the route configurations, either of
     * which may be null.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return resolvePresentMode(targetData, flowConfiguration.routeConfigurations, callback)
    }

    override fun navigate(
        caller: Activity,
        addAsFirstFragment: Boolean,
        targetStep: EnablableItem?,
        analyticData: TargetAnalyticData,
        effect: Bundle?
    ) {
        // A caller that is not a BaseActivity gets no dialog and no flow; the call simply returns.
        val baseActivity = caller as? BaseActivity
            ?: return
        val authOption = flowConfiguration.authOption
        // The gate applies only when the route's authOption is REQUIRED and the current session is
        // not corporate. Every other combination goes straight to the flow.
        if (!SessionProvider.current().isCorporate.invoke() && authOption == AuthOption.REQUIRED) {
            // The callback keeps everything navigate needs except effect. When handleAuthResult
            // re-runs navigate after sign-in, it passes null for effect.
            val authResultCallback = DravoLix3AuthResultCallback(
                baseActivity.actor,
                analyticData,
                this,
                addAsFirstFragment,
                targetStep
            )
            val parameters = targetData?.queryParameters
            // Analytics params come from the target title and the deep link's query parameters.
            // With no deep link or no query parameters, the params are an empty map.
            val params = if (parameters != null) buildAnalyticsParams(targetTitle, parameters) else MapUtils.emptyMap()
            val analyticDataWithParams = analyticData.copy(params = params)
            // authFlows is null when there is no deep link. The entrance analytics then carry no
            // events.
            val authFlows = targetData?.queryParameters?.parseAuthFlows()
            EntranceDialogs.showEntranceDialog(
                baseActivity,
                authResultCallback,
                EntranceAnalyticsData(
                    targetAnalyticData = analyticDataWithParams,
                    analyticsEvents = authFlows
                )
            )
        } else {
            wrapClassOf(this).runSafely { getMiniAppName() }
            val preparedStep = prepareCallback(targetStep)
            var addAsFirstFragment2 = addAsFirstFragment

            // Container mode overrides the caller's flag. For example, a caller passing false with
            // container mode enabled ends up with true. If the configurations, the container mode
            // or its enabled value is null, the caller's value stays.
            flowConfiguration.routeConfigurations?.containerMode?.isEnabled()?.let { addAsFirstFragment2 = it }

            // The flow is started with the prepared step, not the raw targetStep. The same
            // prepared step is handed to SwitchFunction together with effect and the original
            // analytics.
            baseActivity.startFlow(
                DravoLixFlow3::class.java,
                preparedStep,
                addAsFirstFragment2,
                targetId
            ) { w ->
                SwitchFunction(this, preparedStep, effect, analyticData, 21).invoke(w)
                w
            }
        }
    }

    /**
     * Write order is deep link, configuration, id, then name. The reader behind CREATOR must read
     * them in this order.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeParcelable(targetData, i)
        dest.writeParcelable(flowConfiguration, i)
        dest.writeString(targetId)
        dest.writeString(targetName)
    }

    /**
     * The sign-in result of [navigate]'s auth gate (DravoLixTarget3's callback). Once a session is
     * open, the task host runs the same navigate again (FlowActionDispatcher 20 ->
     * [handleAuthResult]), now past the gate, as QrScanTarget's and TransfersAuthResultCallback's
     * callbacks reopen their route after sign-in.
     */
    class DravoLix3AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var analyticData: TargetAnalyticData? = null,
        private var target: DravoLixTarget? = null,
        private var addAsFirstFragment: Boolean = false,
        private var targetStep: EnablableItem? = null,
    ) : ActivityResultCallback() {

        /** Result code and intent are ignored; an open session alone decides. */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (!(ServiceLocator.get().userSession as UserSession).hasActiveSession()) return
            // Without a task host, nothing is posted and this sign-in result is dropped.
            val host = actor?.findTaskHost() ?: return
            // Posted to the host actor, so the launch runs on its queue, not inside the result callback.
            actor?.postTask(FlowActionDispatcher(20, this, host))
        }

        /**
         * These four keys are the ones onRestoreInstanceState reads. A value saved under a
         * different key comes back as null or false after recreation.
         */
        override fun onSaveInstanceState(bundle: Bundle) {
            bundle.putParcelable(ARGS_ANALYTIC_DATA, analyticData)
            bundle.putParcelable(ARGS_TARGET, target)
            bundle.putBoolean(ARGS_ADD_AS_FIRST, addAsFirstFragment)
            bundle.putParcelable(ARGS_TARGET_STEP, targetStep)
        }

        /** The actor is not kept in the bundle; the recreated screen supplies it. */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            analyticData = bundle.getParcelable(ARGS_ANALYTIC_DATA)
            target = bundle.getParcelable(ARGS_TARGET)
            addAsFirstFragment = bundle.getBoolean(ARGS_ADD_AS_FIRST)
            targetStep = bundle.getParcelable(ARGS_TARGET_STEP)
        }

        companion object {
            /**
             * Each key must stay distinct, or one saved value would overwrite another in the same
             * bundle.
             */
            private const val ARGS_ANALYTIC_DATA = "kz.garroro.mobile.DravoLixTarget3.DravoLix3AuthResultCallback#analyticData"
            private const val ARGS_TARGET = "kz.garroro.mobile.DravoLixTarget3.DravoLix3AuthResultCallback#target"
            private const val ARGS_ADD_AS_FIRST = "kz.garroro.mobile.DravoLixTarget3.DravoLix3AuthResultCallback#addAsFirstFragment"
            private const val ARGS_TARGET_STEP = "kz.garroro.mobile.DravoLixTarget3.DravoLix3AuthResultCallback#targetStep"

            /**
             * The task onComplete posts: the route's navigate again from [activity], with the step,
             * flag and analytics the gate saw (no target, nothing opens).
             */
            fun handleAuthResult(callback: DravoLix3AuthResultCallback, activity: BaseActivity) {
                val target = callback.target ?: return
                // If analytics were lost, an empty TargetAnalyticData stands in. effect is always
                // null here because the callback never stored it.
                target.navigate(
                    activity,
                    callback.addAsFirstFragment,
                    callback.targetStep,
                    callback.analyticData ?: TargetAnalyticData(),
                    null
                )
            }
        }
    }

    companion object {
        /**
         * Must read fields back in the order writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DravoLixTarget> = ParcelableFactory<DravoLixTarget>(13)
    }
}
