package kz.garroro.mobile.calls.config.flow

import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.call.model.AlertEvent
import app.call.model.CallEvent
import app.call.model.PromoBackdropEvent
import app.call.model.StartGsmEvent
import app.call.model.StartVoipEvent
import app.call.process.CallProcessStep
import app.call.state.InitOutgoingCallState
import app.call.state.OutgoingCallState
import app.callstate.CallResult
import app.calls.ui.MiniAppRegistrar
import app.chat.model2.DeepLink2
import app.dialog.ConsentArgs
import app.dialog.ConsentDialog
import app.dialog.InfoArgs
import app.dialog.InfoBottomSheetFragment
import app.dialog.ResultDialog
import app.flow.base.BaseFlow
import app.zenrador.ZenraDorKey
import kotlin.result.LazyValue
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import logging.Logger as DefaultFlowLogger

/**
 * The calls mini-app's flow (CallMiniAppParams opens it): it starts the outgoing call of its deep
 * link [data] in the calls module's store (MiniAppRegistrar), whose outgoing state runs the call
 * process (OutgoingCallUseCase) and the call screen (CallActivity).
 */
class CallsFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()

    override val logger: ResultCallback
        get() = DefaultFlowLogger()

    /** The call's deep link (source, id, phone, startedBy); CallsFlowConfigurator sets it before [start]. */
    var data: DeepLink2? = null

    /**
     * The calls module's analytics logger, resolved lazily by class hash from the calls container
     * as the module's other gateways are (MiniAppRegistrar.loggerGateway); the value is untyped, so
     * its users cast it (CallsAnalyticsLogger casts it to AnalyticsLogger).
     */
    private val analyticsLogger: LazyValue = ZenraDorKey.instance.lazyInstance(
        AnalyticsLogger::class.hashCode(),
        true,
        ZenraDorKey.instance.currentScope()
    )

    val analyticsLoggerGateway: Any?
        get() = analyticsLogger.value

    /**
     * Starts the outgoing call of [data]: the store's idle state takes the init event and runs the
     * call process with the start step.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        collectSteps()
        MiniAppRegistrar.instance.handleEvent(InitOutgoingCallState(data, CallResult("Start")))
    }

    /**
     * Follows the call process's steps (the store's step flow, which the outgoing state fills
     * through processRequest) while the flow's activity lives, and acts on each answered step.
     */
    private fun collectSteps() {
        val steps = MiniAppRegistrar.instance.scope as StateFlow<*>
        (flowActivity as ComponentActivity).lifecycleScope.launch {
            steps.collect { step ->
                if (step is CallProcessStep) onStep(step.step)
            }
        }
    }

    /**
     * What the init request answered: the promo backdrop asks for consent, an alert is shown in the
     * info sheet, a GSM step opens the dialer on its number, and a VoIP step hands its registration
     * to the store, whose outgoing state goes on to the call (CallStartState).
     */
    private fun onStep(event: CallEvent) {
        val activity = flowActivity as Activity
        when (event) {
            is PromoBackdropEvent -> {
                val promo = event.promoData
                val dialog = ConsentDialog()
                dialog.arguments = Bundle().apply {
                    putParcelable("data", ConsentArgs(promo.title, promo.description, promo.buttonText, promo.imageUrl, data))
                }
                dialog.show(flowManager.currentFragmentManager(), "ConsentDialog")
            }

            is AlertEvent -> {
                val alert = event.alert
                val dialog = InfoBottomSheetFragment()
                dialog.arguments = Bundle().apply {
                    putParcelable(
                        "data",
                        InfoArgs(alert?.title.orEmpty(), alert?.description.orEmpty(), activity.getString(android.R.string.ok), null)
                    )
                }
                dialog.show(flowManager.currentFragmentManager(), "InfoBottomSheetFragment")
            }

            is StartGsmEvent -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(event.gsmNumber)))

            is StartVoipEvent -> MiniAppRegistrar.instance.handleEvent(OutgoingCallState(event.voipData))

            else -> Unit
        }
    }

    companion object {

        /** The consent sheet was answered: it has dispatched its own step, so it closes. */
        @JvmStatic
        fun onConsentResult(dialog: ConsentDialog, result: CallResult) {
            dialog.dismissAllowingStateLoss()
        }

        /** The info sheet was answered: it has dispatched its own step, so it closes. */
        @JvmStatic
        fun onInfoResult(dialog: InfoBottomSheetFragment, result: CallResult) {
            dialog.dismissAllowingStateLoss()
        }

        /** The result sheet was answered: it has dispatched its own step, so it closes. */
        @JvmStatic
        fun onDialogResult(dialog: ResultDialog, result: CallResult) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
