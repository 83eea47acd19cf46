/*
 * The user deletion flow on top of EntranceFlow. start dispatches the deletion check action. Its
 * mini-app config is read from app settings under "userDeleteMiniapp" and falls back to the
 * defaults store; any parse failure is logged and treated as no config. initConfiguration passes
 * that config, its SPA URL and the mini-app type to the base flow. PIN and password results become
 * UserDeleteFlowAction codes or a data wipe with a report.
 */
package kz.garroro.mobile.feature_entrance.user_delete.ui

import ae0.PinCodeResult
import ae0.PinCodeResultKind
import ae0.UserDeleteConfig
import android.content.Context
import be0.UserDeleteActions
import be0.UserDeleteFlowAction
import dz.FallbackConfigStore
import dz.JsonConfigStore
import f30.Messages
import fc0.ErrorLogger
import fd0.PasswordCheckAction
import fk.AppHolder
import go.AnalyticData
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow
import oo.InfoMessage
import app.auth6.AnalyticsEventType as ErrorCode
import app.auth6.SessionCloseInfo as ErrorReport
import app.event.AuthType as MiniAppType
import app.dispatch3.ActorProvider

class UserDeleteFlowV2(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    context: Context
) : EntranceFlow(tag, flowManager, activity, actorProvider, context) {

    override val flowActivity: FlowActivity = activity

    override val moduleName: String
        get() = "user_delete"

    override var miniAppName: String = context.getString(R.string.user_delete_miniapp_name)

    /**
     * Any null step (no JSON config or no converted element) returns null. A parser exception is
     * logged and also returns null, which sends the caller to the defaults. The cast sits outside
     * runCatching, so a store of another type throws.
     */
    private fun getAppSettingsConfigs(): UserDeleteConfig? {
        return (AppHolder.component().appSettings as JsonConfigStore)
            .getJsonConfig("userDeleteMiniapp")
            ?.let { config ->
                AppHolder.toJsonElement(config)
            }?.let { chatAttachment ->
                runCatching {
                    UserDeleteConfig.parser()(chatAttachment)
                }.onFailure { ErrorLogger.log(null, it) }
                    .getOrNull()
            }
    }

    private fun getDefaultConfigs(): UserDeleteConfig? {
        return (AppHolder.component().configDefaults as FallbackConfigStore)
            .getConfig("userDeleteMiniapp")
            ?.let { config ->
                runCatching {
                    UserDeleteConfig.parser()(AppHolder.toJsonElement(config))
                }.onFailure { ErrorLogger.log(null, it) }
                    .getOrNull()
            }
    }

    /**
     * If the settings entry is missing or fails to parse, the default entry is used; if both fail,
     * the result is null.
     */
    private fun getUserDeleteMiniAppConfig(): UserDeleteConfig? {
        return getAppSettingsConfigs() ?: getDefaultConfigs()
    }

    fun onBackNavigation() {
        flowManager.execute(UserDeleteFlowAction(this, 0))
    }

    /**
     * Back navigation runs first, then the auth-required message is shown.
     */
    fun processIncorrectCredentialsData() {
        onBackNavigation()

        Messages.sink.show(InfoMessage(context.getString(R.string.auth_required_description)))
    }

    private fun processUserDeleteCheck() {
        flowManager.execute(UserDeleteActions.check)
    }

    /**
     * With no config, setConfiguration and setSpaUrl both receive null; the mini-app type is set
     * in every case.
     */
    fun initConfiguration(miniAppType: MiniAppType) {
        val userDeleteMiniAppConfig = getUserDeleteMiniAppConfig()
        setConfiguration(userDeleteMiniAppConfig?.appConfig)
        setSpaUrl(userDeleteMiniAppConfig?.appConfig?.spaUrl?.toString())
        setMiniAppType(miniAppType)
    }

    fun onUserDeletePasswordCheck(result: PinCodeResult) {
        flowManager.execute(PasswordCheckAction(5, result, this))
    }

    /**
     * The when covers four result kinds: BACK behaves like onBackNavigation, and Verified and
     * Failed dispatch actions with codes 2 and 3.
     */
    fun onUserDeletePinCodeCheck(result: PinCodeResultKind) {
        when (result) {
            PinCodeResultKind.BACK -> onBackNavigation()

            PinCodeResultKind.BLOCKED -> {
                // Local user data is deleted before the session-close report, with the PIN_BLOCKED
                // code, is sent through the feature toggle.
                entranceController.deleteUserData()

                AppHolder.component()
                    .featureToggle.report(
                        ErrorReport(
                            reason = ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                            title = context.getString(R.string.pin_code_entered_count_error),
                            description = context.getString(R.string.auth_required_description),
                            extraInfo = mapOf(
                                "code" to "SettingsUserDelete",
                                "error" to "PIN_BLOCKED"
                            )
                        )
                    )
            }

            is PinCodeResultKind.Verified -> flowManager.execute(UserDeleteFlowAction(this, 2))

            is PinCodeResultKind.Failed -> flowManager.execute(UserDeleteFlowAction(this, 3))
        }
    }

    /**
     * start only dispatches the check action; the first screen comes from how that action is
     * handled.
     */
    override fun start(analyticData: AnalyticData) {
        processUserDeleteCheck()
    }
}
