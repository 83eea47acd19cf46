/*
 * Runs a credential check before opening a mini-app web page: PIN entry when a PIN is set,
 * otherwise password entry, then the page in a web fragment. initConfiguration must come before
 * start, since it fills spaUrl, which processPdcCheck needs, and configuration, which the result
 * handlers pass to the web fragment. Both config readers parse a webPageConf object and report
 * parse failures. The check fragments report back through onChangePhoneNumberPasswordCheck and
 * onChangePhoneNumberPincodeCheck, which open the page, navigate back, publish a notice or close
 * the session.
 */
package kz.garroro.mobile.entrance.personaldatachange.ui

import analytics9.TargetAnalyticData
import app.analytics.event2.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import app.event.AuthType
import app.dispatch3.ActorProvider
import entrance2.EntranceComponentHolder
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.user.session.UserSession
import entrancecore.EntranceErrorReporter
import app.json.JSObject as JsObject
import app.json.JsonUtils.wrapJson as toJsObject
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import app.model4.WebConfigurationMiniApp
import ui.notification2.AuthIncomplete
import password.pdc.PasswordFragment
import password.pdc.PinCodeFragment
import pdcresult.CardValidateResponseSerializers
import pdcresult.FieldType
import pdcresult.PasswordCheckError
import pdcresult.PasswordCheckSuccess
import pdcresult.PinCodeCheckOutcome
import pdcresult.PinCodeCheckResult
import pdcresult.PinCodeRetry
import prefs.EntrancePreferences
import readers.ReaderUtils
import app.services2.AppServices
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.log3.MiscUtils
import navigation.addFragment
import navigation.addFragmentWithTag

class PdcFlowV2(
    name: String,
    flowManager: FlowManager,
    override val flowActivity: FlowActivity,
    actorProvider: ActorProvider,
    val context: Context,
) : EntranceFlow(
    miniAppName = name,
    flowManager = flowManager,
    activity = flowActivity,
    actorProvider = actorProvider,
    context = context,
) {

    /**
     * configuration stays null when neither source yields a parsed config.
     */
    fun initConfiguration(authType: AuthType) {
        val configs = getPdcMiniAppConfig()
        configuration = configs?.configuration
        spaUrl = ReaderUtils.getPdcMiniAppUrl()
        miniAppType = authType
    }

    /**
     * Wraps the personalDataChangeMiniapp entry's webPageConf, parsed with regionsCache passed as
     * the (JsObject) -> Any? converter. Exceptions inside runCatching, including failed casts, are
     * reported and give null, letting getPdcMiniAppConfig fall back.
     */
    private fun getAppSettingsConfigs(): CardValidateResponseSerializers? {
        val pdcConfig = (EntranceComponentHolder.get().entranceLauncher as AppConfigManager).getMiniAppConfig("personalDataChangeMiniapp")
        return pdcConfig?.toJsObject()?.let { data ->
            runCatching {
                CardValidateResponseSerializers(
                    data.getObjectOpt(
                        "webPageConf",
                        EntranceComponentHolder.get().regionsCache as (JsObject) -> Any?
                    ) as WebConfigurationMiniApp

                )
            }
                .onFailure { it.also(EntranceErrorReporter.get()::report) }
                .getOrNull()
        }
    }

    private fun getDefaultConfigs(): CardValidateResponseSerializers? {
        val pdcConfig = (EntranceComponentHolder.get().notificationHelper as LocalAppConfig).getMiniAppSettings("personalDataChangeMiniapp")
        return pdcConfig?.let {
            runCatching {
                // Conversion to JsObject sits inside runCatching here, so its failures are
                // reported and give null too, unlike in getAppSettingsConfigs.
                val data: JsObject = it.toJsObject()
                CardValidateResponseSerializers(
                    data.getObjectOpt(
                        "webPageConf",
                        EntranceComponentHolder.get().regionsCache as (JsObject) -> Any?
                    ) as WebConfigurationMiniApp
                )
            }
                .onFailure { it.also(EntranceErrorReporter.get()::report) }
                .getOrNull()
        }
    }

    // Falls back to the bundled defaults when the app settings have no usable config.
    private fun getPdcMiniAppConfig(): CardValidateResponseSerializers? {
        return getAppSettingsConfigs() ?: getDefaultConfigs()
    }

    override fun start(analyticData: TargetAnalyticData) {
        processPdcCheck()
    }

    private fun onBackNavigation() {
        // Every fragment change and back navigation in this flow runs inside flowManager.execute;
        // this wraps onBackPressed the same way.
        flowManager.execute {
            this@PdcFlowV2.onBackPressed()
        }
    }

    /**
     * Handles the password fragment's result: success opens the mini-app page after
     * setAnimated(false), INCORRECT_CREDENTIALS navigates back and publishes a notice, CANCELLED
     * only navigates back.
     */
    fun onChangePhoneNumberPasswordCheck(result: FieldType) {
        flowManager.execute {
            when (result) {
                is PasswordCheckSuccess -> {
                    flowManager.execute {
                        setAnimated(false)
                        addFragmentWithTag(
                            MiscUtils.createSpaWebFragment(
                                ReaderUtils.getPdcMiniAppUrl(), configuration
                            )
                        )
                    }
                }
                PasswordCheckError.INCORRECT_CREDENTIALS -> {
                    processIncorrectCredentialsData()
                }
                PasswordCheckError.CANCELLED -> {
                    onBackNavigation()
                }
            }
        }
    }

    /**
     * Handles the PIN fragment's result. BACK and PinCodeRetry run through flowManager.execute,
     * while both session-closing branches call closeSession directly.
     */
    fun onChangePhoneNumberPincodeCheck(result: PinCodeCheckResult) {
        when (result) {
            PinCodeCheckOutcome.BACK -> {
                flowManager.execute {
                    // onBackNavigation itself calls flowManager.execute, so this back path wraps
                    // it twice.
                    onBackNavigation()
                }
            }
            PinCodeCheckOutcome.SESSION_TIMEOUT -> {
                // Only the timeout branch resets PIN state and passes a title and message; both
                // closing branches tag extraInfo with code SettingsLoginChange and their own error
                // value.
                entranceController.resetPinState()

                (EntranceComponentHolder.get().appSettings as UserSession).closeSession(
                    SessionCloseInfo(
                        reason = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                        title = context.getString(R.string.session_destroyed_title),
                        description = context.getString(R.string.incorrect_credentials_message),
                        extraInfo = mapOf(
                            "code" to "SettingsLoginChange",
                            "error" to "PIN_BLOCKED"
                        )
                    )
                )
            }
            is PinCodeRetry -> {
                // A PinCodeRetry result opens the mini-app page exactly as PasswordCheckSuccess
                // does.
                flowManager.execute {
                    setAnimated(false)
                    addFragmentWithTag(
                        MiscUtils.createSpaWebFragment(
                            ReaderUtils.getPdcMiniAppUrl(), configuration
                        )
                    )
                }
            }
            PinCodeCheckOutcome.AUTH_BLOCKED -> {
                (EntranceComponentHolder.get().appSettings as UserSession).closeSession(
                    SessionCloseInfo(
                        reason = AnalyticsEventType.AUTH_BLOCKED,
                        extraInfo = mapOf(
                            "code" to "SettingsLoginChange",
                            "error" to "AUTH_BLOCKED"
                        )
                    )
                )
            }
        }
    }

    /**
     * Chooses the check from the isPinCodeSet preference, passing spaUrl to the chosen fragment
     * under that fragment's own argument key. Nothing is added while spaUrl is null, so
     * initConfiguration must have found a URL.
     */
    private fun processPdcCheck() {
        flowManager.execute {
            spaUrl?.let {
                val preferences = EntrancePreferences.preferences
                // A missing preference reads as false, so without it the password route is taken.
                if (preferences.getBoolean("isPinCodeSet", false)) {
                    val fragment = PinCodeFragment().apply {
                        arguments = Bundle().apply {
                            putString("kz.garroro.mobile.settings.ChangePhonePincodeCheckDialog#url ", it)
                        }
                    }
                    addFragment(fragment = fragment)
                } else {
                    // Only the password route logs this analytics event; the PIN route adds its
                    // fragment with addFragment, the password route with addFragmentWithTag.
                    entranceAnalyticsLogger.log(AnalyticsEvent(22, 0.toByte()))
                    val passwordFragment = PasswordFragment().apply {
                        arguments = Bundle().apply {
                            putString("kz.garroro.mobile.entrance.pdc.ChangePhonePasswordCheckFragment#url ", it)
                        }
                    }
                    addFragmentWithTag(passwordFragment)
                }
            }
        }
    }

    /**
     * Navigates back first, then publishes AuthIncomplete with the incorrect-credentials message
     * through AppServices.
     */
    private fun processIncorrectCredentialsData() {
        onBackNavigation()
        AppServices.services.publish(AuthIncomplete(context.getString(R.string.incorrect_credentials_message)))
    }
}
