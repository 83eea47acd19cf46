/*
 * Runs a personal-data-change flow on EntranceFlow, moving between step indices through
 * flowManager as password and PIN checks report back. Its PdcConfig comes from the app-settings
 * JSON store and falls back to the fallback store. A parse failure is logged and treated as
 * missing. A PIN timeout or block sends an ErrorReport through featureToggle instead of executing
 * a step.
 */
package kz.garroro.mobile.feature_entrance.personaldatachange.ui

import android.content.Context
import notifier.NotifierHolder
import fc0.ErrorLogger
import step.PasswordCheckStep
import app.AppHolder
import analytics.AnalyticData
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow
import notification.NotificationMessage
import app.auth6.AnalyticsEventType as ErrorCode
import app.auth6.SessionCloseInfo as ErrorReport
import app.event.AuthType as MiniAppType
import app.dispatch3.ActorProvider
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import pdc.PdcConfig
import pdc.PincodeCheckResult
import pdc.PincodeResult
import pdc.PincodeRetry
import pdcflow.FlowStep
import storage.PinStorage

class PdcFlowV2(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    context: Context
) : EntranceFlow(tag, flowManager, activity, actorProvider, context) {
    override val flowActivity: FlowActivity = activity
    override var miniAppName: String = context.getString(R.string.pdc_miniapp_name)

    // The JSON is converted before parsing, so only the parsing failure is logged
    private fun getAppSettingsConfigs(): PdcConfig? = AppHolder.components().jsonConfigStore
        .getJson("personalDataChangeMiniapp")
        ?.let { AppHolder.toJsonElement(it) }
        ?.runCatching {
            // A missing key yields null before this point, so nothing is logged for it.
            PdcConfig.parser(this)
        }?.getOrElse {
            ErrorLogger.log(null, it)
            null
        }

    private fun getDefaultConfigs(): PdcConfig? = AppHolder.components().fallbackConfigStore
        .getJson("personalDataChangeMiniapp")
        ?.runCatching {
            // Here the conversion also sits inside runCatching, so a conversion failure is logged
            // too, unlike the app-settings path.
            PdcConfig.parser(AppHolder.toJsonElement(this))
        }?.getOrElse {
            ErrorLogger.log(null, it)
            null
        }

    /**
     * Uses the fallback when the app-settings config is absent or failed to parse; returns null if
     * both fail.
     */
    private fun getPdcMiniAppConfig() =
        getAppSettingsConfigs() ?: getDefaultConfigs()

    fun onBackNavigation() {
        flowManager.execute(FlowStep(this@PdcFlowV2, 0))
    }

    /**
     * Resets to step 0 before showing the auth-required notice.
     */
    fun processIncorrectCredentialsData() {
        onBackNavigation()
        NotifierHolder.notifier.show(
            NotificationMessage(
                context.getString(R.string.auth_required_description)
            )
        )
    }

    private fun processPdcCheck() {
        flowManager.execute(FlowStep(this@PdcFlowV2, 4))
    }

    fun initConfiguration(miniAppType: MiniAppType) {
        val config = getPdcMiniAppConfig()
        // Set to null when neither store yields a config.
        configuration = config?.configuration
        // Taken from the static PdcConfig.spaUrl(), not the loaded config, so it is set even when
        // config is null.
        spaUrl = PdcConfig.spaUrl()
        this@PdcFlowV2.miniAppType = miniAppType
    }

    fun onChangePhoneNumberPasswordCheck(result: PasswordCheckResult) {
        // The password result is wrapped in a PasswordCheckStep with index 4.
        flowManager.execute(PasswordCheckStep(4, result, this@PdcFlowV2))
    }

    fun onChangePhoneNumberPincodeCheck(result: PincodeCheckResult) {
        // OK advances to step 2 and any PincodeRetry goes to step 3. Results matching no branch
        // are ignored.
        when (result) {
            PincodeResult.OK -> flowManager.execute(FlowStep(this@PdcFlowV2, 2))
            PincodeResult.TIMEOUT -> {
                // Forget the stored PIN before reporting the blocked PIN
                entranceController.clearPinFlags()
                PinStorage.clear()

                // No step is executed here; the timeout is reported as a server session timeout
                // tagged PIN_BLOCKED, with the count-error title.
                AppHolder.components().featureToggle.report(
                    ErrorReport(
                        reason = ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                        title = context.getString(R.string.pin_code_entered_count_error),
                        description = context.getString(R.string.auth_required_description),
                        extraInfo = mapOf(
                            "code" to "SettingsLoginChange",
                            "error" to "PIN_BLOCKED",
                        )
                    )
                )
            }
            is PincodeRetry -> flowManager.execute(FlowStep(this@PdcFlowV2, 3))
            // Reports AUTH_BLOCKED with no title or description. Unlike timeout, it leaves the
            // stored PIN and pin flags untouched.
            PincodeResult.BLOCKED -> {
                AppHolder.components().featureToggle.report(
                    ErrorReport(
                        reason = ErrorCode.AUTH_BLOCKED,
                        extraInfo = mapOf(
                            "code" to "SettingsLoginChange",
                            "error" to "AUTH_BLOCKED"
                        )
                    )
                )
            }
            else -> {

            }
        }
    }

    /**
     * Ignores analyticData and always begins at step 4 through processPdcCheck.
     */
    override fun start(analyticData: AnalyticData) {
        processPdcCheck()
    }
}
