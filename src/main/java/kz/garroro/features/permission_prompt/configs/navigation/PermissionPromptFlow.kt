/*
 * Starts a flow whose single screen is the permissions fragment, added in one flow-manager
 * transaction. Its Koin comes from the holder's second module, and the logger is resolved from
 * that Koin's root scope on every read.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package kz.garroro.features.permission_prompt.configs.navigation

import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import app.di.koin.KoinHolder
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import app.lanlerex.KoinOwner
import app.image3.BundleUtils
import navigation.addFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import permissions.PermissionsFragment
import org.koin.core.Koin

class PermissionPromptFlow(
    miniAppName: String,
    flowManager: FlowManager,
    flowActivity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, flowActivity), KoinOwner {

    override var targetAnalyticData = TargetAnalyticData()

    override val logger: ResultCallback
        get() = getKoin().scopeRegistry.rootScope.get(ResultCallback::class, null, null)

    /**
     * The holder value is cast with as, so a value that is not a Koin throws ClassCastException on
     * first use.
     */
    override fun getKoin() = KoinHolder.secondModule.value as Koin

    fun start(analyticData: TargetAnalyticData) {
        flowManager.executeTransaction { showPermissionsScreen(this) }
    }

    companion object {
        /** The transaction step of [start], under the name its outlined form (BlockDecoder kind 17) calls. */
        @JvmStatic
        fun showPermissionsScreen(scope: ExecuteScope) {
            val fragment = PermissionsFragment()
            // Sends the locale option as false and the analytics data as null, so every start
            // hands the fragment the same arguments.
            fragment.arguments = BundleUtils.bundleOf(
                "PermissionsFragment#showLocale" to false,
                "PermissionsFragment#targetAnalyticData" to null
            )
            scope.addFragment(fragment)
        }
    }
}
