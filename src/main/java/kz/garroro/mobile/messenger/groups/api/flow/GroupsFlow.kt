/*
 * Opens the groups mini-app. It keeps an optional deep link and saves and restores it with the
 * flow state. On start it picks the redesigned or the classic groups fragment by a remote feature
 * flag, then commits that fragment through the flow manager. setUrlData must run before start for
 * the link's viewType query parameter to reach the new fragment. The companion start launches this
 * flow from a target and a URL.
 */
package kz.garroro.mobile.messenger.groups.api.flow

import analytics9.TargetAnalyticData
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.garroro.mobile.core.AuthOption
import app.image3.BundleUtils
import groups.viewmodel.GroupsFragment as NewGroupsListFragment
import app.navigation3.AppBootstrap as ChatRepositoryImpl
import deeplink.DeepLink
import app.di11.MessengerGroupsDi
import featureflags.isFeatureEnabled
import app.flow.base.BaseFlow
import injection.Injector
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import groups.viewmodel.GroupsFragment
import analytics4.ResultCallback
import logging.Logger as DefaultFlowLogger
import navigation.startFlow
import androidx.core.os.BundleCompat as ParcelableCompat
import app.navigation3.FirebaseMessageFeature as ChatRepository
import target.FlowTarget
import transactions.FlowTransaction

class GroupsFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) : BaseFlow(miniAppName, flowManager, activity) {

    private var urlWrap: DeepLink? = null

    /**
     * Resolved from the groups DI container on first access, which happens in start. The cast
     * there requires the bound instance to be that implementation.
     */
    private val delegate: ChatRepository by Injector.lazyOf(MessengerGroupsDi.instance, ChatRepository::class.hashCode())

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // On API 33 and later the class-typed lookup is used, and older versions use the untyped
        // getter. A missing key leaves urlWrap null.
        urlWrap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ParcelableCompat.getParcelable(state, URL, DeepLink::class.java) else state.getParcelable(URL)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        state.putParcelable(URL, urlWrap)
    }

    override val isRestorable: Boolean get() = true

    override val moduleName: String get() = "groups"

    override val authOption: AuthOption get() = AuthOption.NONE

    override val logger: ResultCallback get() = DefaultFlowLogger()

    /**
     * Uses the module name for both fields until start replaces it with the caller's data.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName, moduleName)

    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData

        // Null when no deep link was set or the link has no viewType parameter. The null still
        // goes into the fragment arguments.
        val viewType = urlWrap?.getQueryParameter("viewType")
        // Searches the messengerMiniapp features for the redesign flag. firstOrNull yields null
        // when no feature has that name, and that null is what isFeatureEnabled receives.
        val redesignFeature = (delegate as ChatRepositoryImpl).featureStore.getFeatures("messengerMiniapp")
            .firstOrNull { it.name == "messengerGroupsRedesign" }
        val fragment: Fragment = if (isFeatureEnabled(redesignFeature)) {
            NewGroupsListFragment().apply {
                arguments = BundleUtils.bundleOf(
                    "kz.garroro.mobile.messenger.groups.presentation.compose.NewGroupsListFragment#viewType" to viewType
                )
            }
        } else {
            GroupsFragment()
        }
        // The simple class name of the chosen fragment becomes the transaction tag.
        val tag = fragment::class.java.simpleName

        flowManager.executeTransaction(FlowTransaction(2, fragment, tag))
    }

    fun setUrlData(data: DeepLink?) {
        urlWrap = data
    }

    companion object {

        /**
         * The block runs inside flowManager.execute. url is asserted non-null, so a null url
         * throws NullPointerException when that block runs.
         */
        @JvmStatic
        fun start(flowManager: FlowManager, target: FlowTarget, url: String?) = flowManager.execute {
            setFlag(true)
            startFlow(target, url!!)
        }

        /**
         * Bundle key under which the deep link is saved and restored.
         */
        private const val URL = "kz.garroro.mobile.messenger.groups.api.flow.GroupsFlow#URL"
    }
}
