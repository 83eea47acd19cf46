/*
 * Runs the account-deletion check: start opens a PIN screen when the stored isPinCodeSet flag is
 * true and a password screen otherwise, and those screens report back through
 * onUserDeletePinCodeCheck and onUserDeletePasswordCheck. Depending on the result kind, the flow
 * goes back, goes back and publishes an error event, closes the session, or opens a web page
 * screen built from spaUrl and configuration. In this class those two values are set only by
 * initConfiguration, which reads the mini-app's web page config from server app settings and falls
 * back to local defaults. Every screen change runs inside flowManager.execute, which hands the
 * step an ExecuteScope.
 */
package kz.garroro.mobile.entrance.user_delete.ui

import analytics9.TargetAnalyticData
import android.annotation.SuppressLint
import android.content.Context
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.dispatch3.ActorProvider
import app.event.AuthType
import app.fragment3.ExecuteScope
import app.json.JsonUtils
import app.log3.MiscUtils
import navigation.pushFragment as startFragment
// Chosen, not given: startFragmentWithToolbar stands nowhere; the screens go in as the newer flows' addFragmentWithTag
// steps (a tag of their own), with no toolbar wrapper of their own.
import navigation.addFragmentWithTag as startFragmentWithToolbar
import app.services2.AppServices
import app.webconfig.AnalyticsHelper
import entrance2.entranceComponent
import entrance2.logger
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import ui.notification2.AuthIncomplete
import userdelete.ui.UserDeletePasswordFragment
import userdelete.ui.UserDeletePinCodeFragment
import viewmodel.providers.ActionOutcome
// Chosen: the when below tests `is ViewModelCreator`, whose one supertype is ProviderFactory; the password
// screen's PasswordChecked is ViewModelCreator (userdelete.result).
import viewmodel.providers.ProviderFactory as ActionType
import viewmodel.providers.LazyProvider
import viewmodel.providers.ProviderBase
import viewmodel.providers.ProviderGroup
import viewmodel.providers.SimpleProvider
import viewmodel.providers.ViewModelCreator
import viewmodel.providers.WebPageComponent

/**
 * Constructor arguments go straight to EntranceFlow; context is also kept to read the string
 * resources used in the error event and the session-close info.
 */
class UserDeleteFlowV2(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    val context: Context
) : EntranceFlow(miniAppName, flowManager, activity, actorProvider, context) {

    override val flowActivity: FlowActivity = activity

    /**
     * Server app settings win; the local settings are read only when the server config is missing
     * or fails to parse, and null comes back when both fail.
     */
    @SuppressLint("CheckResult")
    private fun getUserDeleteMiniAppConfig(): WebPageComponent? = getAppSettingsConfigs() ?: getDefaultConfigs()

    @SuppressLint("CheckResult")
    private fun getAppSettingsConfigs(): WebPageComponent? =
        entranceComponent.appConfigManager.getMiniAppConfig(
            name = MINIAPP_NAME
        )?.let(JsonUtils::wrapJson)?.runCatching {
            // Reads the webPageConf object through the web config mapper; an exception here is
            // logged by onFailure and becomes null through getOrNull.
            val webPageConf = getObject(
                name = "webPageConf",
                reader = entranceComponent.webConfigMapper
            )
            WebPageComponent(webPageConf)
        }?.onFailure(entrance2.logger::onError)
            ?.getOrNull()

    @SuppressLint("CheckResult")
    private fun getDefaultConfigs(): WebPageComponent? =
        entranceComponent.localAppConfig.getMiniAppSettings(
            name = MINIAPP_NAME
        )?.runCatching {
            // Here the wrapping of the local settings string also sits inside runCatching, so a
            // failure while wrapping is logged and yields null as well.
            JsonUtils.wrapJson(this)
                .run {
                    val webPageConf = getObject(
                        name = "webPageConf",
                        reader = entranceComponent.webConfigMapper
                    )
                    WebPageComponent(webPageConf)
                }
        }?.onFailure(entrance2.logger::onError)
            ?.getOrNull()

    override val moduleName: String get() {
        return USER_DELETE_MODULE_NAME
    }

    override fun start(analyticData: TargetAnalyticData) {
        processUserDeleteCheck()
    }

    /**
     * Call this before a check result can reach the web screen, since that screen opens spaUrl
     * with configuration; with no config both become null, and a config without landingUrl leaves
     * spaUrl null.
     */
    fun initConfiguration(miniAppType: AuthType) {
        val userDeleteMiniAppConfig = getUserDeleteMiniAppConfig()
        configuration = userDeleteMiniAppConfig?.webConfiguration
        spaUrl = userDeleteMiniAppConfig
            ?.webConfiguration
            ?.landingUrl
            ?.toString()
        this.miniAppType = miniAppType
    }

    private fun processUserDeleteCheck() {
        flowManager.execute { checkPinCodeSetAndNavigate(this) }
    }

    fun onUserDeletePasswordCheck(result: ActionType) {
        flowManager.execute { handlePasswordCheckResultAction(result, this) }
    }

    /**
     * ProviderGroup opens the web screen, SimpleProvider goes back and publishes the error event,
     * and Success only goes back.
     */
    fun onUserDeletePinCodeCheck(result: ProviderBase) {
        when (result) {
            is ProviderGroup -> flowManager.execute { showSpaPinCodeCheckScreen(this) }
            is SimpleProvider -> flowManager.execute { handlePinCodeIncorrectAction(this) }
            LazyProvider.Success -> onBackNavigation()
            LazyProvider.Error -> {
                // PIN is blocked: reset the stored flags and close the session
                entranceController.cleanPasswordAndPinCodeFlags()
                // The close info carries the user-delete title, the repeated PIN error text, and
                // extra info that tags the cause as a blocked PIN in settings user deletion.
                entranceComponent
                    .userSession
                    .closeSession(
                        SessionCloseInfo(
                            reason = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                            title = context.getString(R.string.user_delete),
                            description = context.getString(R.string.pin_code_repeatedly_error),
                            extraInfo = mapOf(
                                "code" to "SettingsUserDelete",
                                "error" to "PIN_BLOCKED"
                            )
                        )
                    )
            }
        }
    }

    private fun showSpaPasswordCheckScreen(scope: ExecuteScope) {
        // The switch to the web screen is made without animation.
        scope.setAnimated(false)
        scope.startFragmentWithToolbar(
            fragment = MiscUtils.createSpaWebFragment(
                url = spaUrl,
                config = configuration
            )
        )

    }

    /**
     * DefaultFactory goes back, any ViewModelCreator opens the web screen, PredefinedProvider goes
     * back and publishes the error event; any other kind matches no branch and nothing happens.
     */
    internal fun handlePasswordCheckResultAction(result: ActionType, scope: ExecuteScope) {
        when (result) {
            ActionOutcome.DefaultFactory -> onBackNavigation()
            is ViewModelCreator -> flowManager.execute { showSpaPasswordCheckScreen(this) }
            ActionOutcome.PredefinedProvider -> processIncorrectCredentialsData()
        }
    }

    private fun checkPinCodeSetAndNavigate(scope: ExecuteScope) {
        // A missing preference counts as false, so with no stored flag the password screen opens.
        if (AnalyticsHelper.preferences.getBoolean(IS_PIN_CODE_SET, false)) {
            scope.startFragment(UserDeletePinCodeFragment())
        } else {
            scope.startFragmentWithToolbar(fragment = UserDeletePasswordFragment())
        }
    }

    private fun showSpaPinCodeCheckScreen(scope: ExecuteScope) {
        scope.setAnimated(false)
        scope.startFragmentWithToolbar(
            fragment = MiscUtils.createSpaWebFragment(
                url = spaUrl,
                config = configuration
            )
        )
    }

    private fun navigateBackAction(scope: ExecuteScope) {
        onBackPressed()
    }

    private fun onBackNavigation() {
        flowManager.execute { navigateBackAction(this) }
    }

    /**
     * Leaves the current screen first, then publishes an AuthIncomplete event carrying the
     * repeated PIN error text through the app services.
     */
    private fun processIncorrectCredentialsData() {
        onBackNavigation()
        AppServices.services
            .publish(
                AuthIncomplete(
                    context.getString(R.string.pin_code_repeatedly_error)
                )
            )
    }

    private fun handlePinCodeIncorrectAction(scope: ExecuteScope) {
        processIncorrectCredentialsData()
    }

    companion object {
        /**
         * Name under which both the server and the local config sources are looked up.
         */
        private const val MINIAPP_NAME = "userDeleteMiniapp"
        /**
         * Preferences key read by checkPinCodeSetAndNavigate; its absence means the password
         * route.
         */
        private const val IS_PIN_CODE_SET = "isPinCodeSet"

        private const val USER_DELETE_MODULE_NAME = "user_delete"
    }
}
