package kz.garroro.mobile.modules.messenger.flow

import android.os.Bundle
import android.view.View
import bo0.MessengerLogger
import bp0.ChatHost
import com.bumptech.glide.Glide
import fc0.ActivityNavigator
import fk.AppHolder
import gh0.GroupAction
import go.AnalyticData
import gw.BaseFlow
import hm.UrlParser
import kk.FlowUtils
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.views.MessagesListFragment
import oo0.FlowActions
import ro.AuthOption
import ro.ErrorCode
import ro.ErrorReport
import rx0.FeatureToggle
import uc0.AnalyticsRoute
import ur0.GroupInfo
import v30.FlowActivityHost
import x60.ImageLoadListener
import yw.ActivityLog
import zf0.StartFlowAction

/**
 * Flow for a single group's screens, opened from the main messenger flow; it holds the selected
 * group and restores it after process death.
 */
class MessengerFlow(tag: String, flowManager: FlowManager, activity: FlowActivity) : BaseFlow(tag, flowManager, activity) {

    companion object {
        // Arguments
        private const val ARG_GROUP = "kz.garroro.mobile.MessengerActivity#Group"
    }

    /**
     * The cast fails at construction if the activity is not a FlowActivityHost, so members below
     * can rely on host methods.
     */
    override val flowActivity = activity as FlowActivityHost

    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_messenger)

    val log: ActivityLog = FlowUtils.logFor(this)

    /**
     * Lazy so the logger is built on first use, after moduleName can be read from the activity.
     */
    private val loggerHolder = lazy { MessengerLogger(moduleName, this) }

    override val logger: MessengerLogger
        get() = loggerHolder.value

    override var miniAppName: String = flowActivity.getString(R.string.messenger_miniapp_name)

    @JvmField
    var group: GroupInfo? = null

    override val authOption = AuthOption.NONE

    override var targetAnalyticData = AnalyticData(moduleName, null, moduleName, null, null)

    private var launchByUrl = false

    /**
     * Call before start so the group is set when the first screen asks for it; a null group shows
     * the plain logo.
     */
    fun init(groupInfo: GroupInfo?, launchByUrl: Boolean) {
        this.group = groupInfo
        this.launchByUrl = launchByUrl
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Only the group survives a restore; launchByUrl is not saved and falls back to false.
        group = state.getParcelable(ARG_GROUP)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ARG_GROUP, group)
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        (flowActivity as? FlowActivityHost)?.invalidateOptionsMenu()
        return true
    }

    fun onAuthRequired(errorCode: String?) {
        // With the toggle on, the server timeout is only reported and no auth screen is opened.
        if ((AppHolder.serviceLocator().featureToggle as FeatureToggle).isEnabled()) {
            (AppHolder.serviceLocator().featureToggle as FeatureToggle).report(ErrorReport(
                    ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                    extras = mapOf("code" to "MessengerErrorCode", "error" to errorCode)
            ))
        } else {
            ActivityNavigator.navigate(flowActivity, null, AnalyticsRoute(UrlParser.analyticDataFor(moduleName)))
        }
    }

    override fun onBackStackChanged(): Boolean {
        setupTitleImage()
        // False leaves back stack handling to the caller after the toolbar is refreshed.
        return false
    }

    override fun onBackPressed(): Boolean {
        flowManager(FlowActions.BACK)
        return true
    }

    fun setupTitleImage() {
        flowManager.last()?.also { fragment ->
            val groupName = group?.name

            // Reset first so an image or padding left by an earlier screen does not carry over.
            FlowUtils.toolbarOf(fragment)?.reset()

            // Group image on chat screens, the app logo (hidden) elsewhere
            if ((fragment is MessagesListFragment || flowActivity.currentHost() is ChatHost) && groupName != null) {
                FlowUtils.toolbarOf(fragment)?.titleImage?.also {
                    val request = Glide.with(it)
                            .j()
                            .load(group?.imageUrl)
                    // The request is passed both as the target and as its own argument to O.
                    request.O(ImageLoadListener(it, 1), request)
                }
            } else {
                FlowUtils.toolbarOf(fragment)?.titleImage?.setImageResource(R.drawable.actionbar_logo)
                FlowUtils.toolbarOf(fragment)?.titleImage?.setPadding(0, 0, 0, 0)
                FlowUtils.toolbarOf(fragment)?.titleImage?.visibility = View.GONE
            }
        }
    }

    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        // Reads targetAnalyticData, so it is assigned first.
        flowManager(StartFlowAction(this))
    }

    fun onGroupSelected(groupInfo: GroupInfo?) {
        flowManager(GroupAction(this, groupInfo))
    }
}
