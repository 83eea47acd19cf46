/*
 * Runs the chat mini-app flow, holding either ready group data or a deep link from which to fetch
 * it, and keeping both across state save and restore. start records the analytics target and then,
 * on the main thread, turns a pending deep link into group data through the fetch use case while
 * the top fragment shows loading. A failed fetch that carries an async error shows an OK alert,
 * and that alert's result closes the top fragment. The flow needs no authentication and logs under
 * the module name chat.
 */
package kz.garroro.mobile.messenger.chat.api.flow

import app.alert.AlertBuilder
import app.alert.AlertButton
import kz.garroro.mobile.R
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Build
import android.os.Bundle
import kz.garroro.mobile.core.AuthOption
import app.sync2.FetchMessageUseCase
import di.DependencyContainer
import app.ui.dialog.ViewUtils.closeFragment
import app.ui.dialog.ViewUtils.setResultListener
import app.ui.dialog.ViewUtils.showDialog
import actions.model.AsyncError
import alerts.applyError
import app.flow.base.BaseFlow
import app.analytics16.WorkerApi
import app.chat.action.GroupData
import app.lifecycle2.findHostStore
import injection.AppDependencies
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import deeplink.DeepLink
import loading.hideLoading
import loading.showLoading
import analytics4.ResultCallback

class MessengerChatFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {
    /**
     * Casts flowActivity on each read, so flowActivity must be an Activity.
     */
    private val activity: Activity
        get() = flowActivity as Activity

    // Dependencies are resolved lazily, keyed by the hash code of their class.
    val analyticsLoggerGateway: WorkerApi by DependencyContainer.lazyInstance(
        AppDependencies.container,
        WorkerApi::class.hashCode()
    )
    /**
     * Bound to the container scope that is current when this flow is built, because currentScope()
     * is evaluated when the delegate is created.
     */
    private val chatGetInfoUseCase: FetchMessageUseCase by AppDependencies.container.lazyScopedInstance(
        FetchMessageUseCase::class.hashCode(),
        true,
        AppDependencies.container.currentScope()
    )

    override val authOption: AuthOption get() {
        return AuthOption.NONE
    }

    /**
     * Built afresh on every read from the current moduleName and targetAnalyticData, so loggers
     * made after start() report its analytics target.
     */
    override val logger: ResultCallback get() = analyticsLoggerGateway.createClient(
        moduleName,
        targetAnalyticData
    )

    override val moduleName: String get() {
        return "chat"
    }

    /**
     * Starts with the module name chat as both module and screen name until start() replaces it.
     */
    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(moduleName, screenName = moduleName)

    /**
     * Resolved chat group; stays null until it is set, restored or fetched from urlWrap.
     */
    @JvmField
    var groupData: GroupData? = null

    /**
     * Deep link still waiting to be turned into groupData; while it is null, getChatGroupData
     * fetches nothing.
     */
    private var urlWrap: DeepLink? = null

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // The typed getParcelable overload exists only from API 33; older versions use the untyped
        // call.
        groupData = if (Build.VERSION.SDK_INT >= 33) {
            state.getParcelable(DATA, GroupData::class.java)
        } else {
            state.getParcelable(DATA)
        }
        urlWrap = if (Build.VERSION.SDK_INT >= 33) {
            state.getParcelable(URL, DeepLink::class.java)
        } else {
            state.getParcelable(URL)
        }
        analyticsLoggerGateway.createClient(moduleName, targetAnalyticData)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // Either value may be null; a null stored here reads back as null on restore.
        state.putParcelable(DATA, groupData)
        state.putParcelable(URL, urlWrap)
    }

    /**
     * Each call launches a new MainScope coroutine; groupData is replaced only when the fetch
     * yields data, so with no pending link it keeps its value.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        MainScope().launch {
            val data = getChatGroupData() ?: return@launch
            this@MessengerChatFlow.groupData = data
        }
    }

    //region Chat Info

    suspend fun getChatGroupData() : GroupData? {
        // With no pending deep link there is nothing to fetch, and no loading is shown.
        val url = urlWrap ?: return null

        // Loading goes to the host store of the top fragment; if any step of the chain is null,
        // nothing is shown.
        flowActivity.flow?.flowManager?.last()?.findHostStore()?.showLoading()

        try {
            // getOrThrow turns a failed result into an exception so that the catch below handles
            // it.
            return chatGetInfoUseCase.fetchChatMessage(
                deepLink = url,
                other = "push"
            ).getOrThrow()
        } catch (exception: Exception) {
            // Loading is hidden before the alert is shown; the finally block hides it again.
            flowActivity.flow?.flowManager?.last()?.findHostStore()?.hideLoading()
            // Only an AsyncException carries an error to show; any other exception ends in null
            // with no alert.
            if (exception is AsyncException) {
                showAlert(exception.error)
            }
        } finally {
            flowActivity.flow?.flowManager?.last()?.findHostStore()?.hideLoading()
        }

        return null
    }

    /**
     * runCatching returns a failure from building or showing the dialog as a failed Result instead
     * of throwing it.
     */
    private fun showAlert(error: AsyncError): Result<Unit?> = runCatching {
        // The alert has a single OK button and text from applyError, and it is shown in the top
        // fragment's child fragment manager.
        this@MessengerChatFlow.flowManager.last()?.let { fragmentClass ->
            val alert = AlertBuilder().apply {
                setButtons {
                    listOf(AlertButton(this@MessengerChatFlow.activity.getString(R.string.global_ok)))
                }
                applyError(error, this@MessengerChatFlow.activity, true)
            }.build(ALERT_RESULT_KEY)
            showDialog(alert, fragmentClass.childFragmentManager)
        }

        // The listener uses the same key the alert was built with, and when it fires it closes
        // whichever fragment is on top at that moment.
        this@MessengerChatFlow.flowManager.last()?.let { fragmentClass ->
            setResultListener(fragmentClass, ALERT_RESULT_KEY) { _ ->
                this@MessengerChatFlow.flowManager.last()?.let {
                    closeFragment(it)
                }
            }
        }
    }

    /**
     * The two setters keep groupData and urlWrap exclusive, because setting one clears the other.
     */
    fun setGroupData(data: GroupData) {
        groupData = data
        urlWrap = null
    }

    /**
     * Passing null clears both values.
     */
    fun setUrlData(data: DeepLink?) {
        urlWrap = data
        groupData = null
    }

    //endregion

    companion object {
        /**
         * Full class-path keys keep these entries apart from other keys in the saved Bundle.
         */
        private const val DATA = "kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow#DATA"
        private const val URL = "kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow#URL"
        private const val ALERT_RESULT_KEY = "kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow#ALERT_RESULT"

        /** The load-failure alert's result (closes the top fragment, as showAlert's listener does), in the static form CallbackHandler 22 calls. */
        @JvmStatic
        fun onAlertResult(flow: MessengerChatFlow, result: app.alert.ParcelableBase) {
            flow.flowManager.last()?.let { closeFragment(it) }
        }
    }
}
