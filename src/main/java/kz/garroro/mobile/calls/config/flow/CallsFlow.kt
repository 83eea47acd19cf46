package kz.garroro.mobile.calls.config.flow

import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import app.analytics.AnalyticsLogger
import app.call.state.InitOutgoingCallState
import app.callstate.CallResult
import app.calls.ui.MiniAppRegistrar
import app.chat.model2.DeepLink2
import app.dialog.ConsentDialog
import app.dialog.InfoBottomSheetFragment
import app.dialog.ResultDialog
import app.flow.base.BaseFlow
import app.zenrador.ZenraDorKey
import kotlin.result.LazyValue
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
        MiniAppRegistrar.instance.handleEvent(InitOutgoingCallState(data, CallResult("Start")))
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
