/*
 * Requests international transfer data, waits for it inside a coroutine, and then opens the
 * transfer flow with that data merged into the entry's payment info. If the request result is
 * already final it is read at once; otherwise the coroutine waits on a subscription. Any
 * AsyncException, whether from the request or from the wait, becomes an error alert plus a
 * listener attached to the last fragment of the current flow.
 */
package transfer.international

import app.ui.components.MultiActionLambda
import app.alert.AlertBuilder
import alerts.applyError
import app.ui.fragment.showEventListener
import app.ui.fragment.showFlowEventListener
import app.flow.async.BaseActivity
import app.flow.async.currentFlow
import app.sheet.findBaseActivity as findHost
import actions.model.Failure
import actions.model.Success
import android.app.Activity
import analytics9.TargetAnalyticData
import app.facecheck.model.InternationalTransferData
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.NoOpContext
import app.dispatch5.LambdaDispatcher
import app.model4.EnablableItem
import app.picker2.ResultResumer
import app.transfer6.TransferRequests
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow

class InternationalTransferLauncher(
    private val params: MiniAppEntry,
    private val config: TargetAnalyticData,
    private val actor: BaseActivity,
    private val environment: EnablableItem?,
    private val singleFlow: Boolean,
    private val activity: Activity
) {

    suspend fun launch() {
        try {
            // The deep link text and the analytics start point are the only inputs to the request.
            val transfer = TransferRequests.LAUNCH.launchTransfer(
                params.analyticsData.toString(),
                config.startedFrom
            )

            // Bridges the transfer result into this coroutine: a success resumes with the data,
            // and a failure resumes by throwing AsyncException, which is handled by the catch
            // below.
            val internationalTransferResponse = suspendCoroutine<InternationalTransferData> { co ->
                val result = transfer.getResult()
                if (result is Success<*>) {
                    co.resume(result.data as InternationalTransferData)
                } else if (result is Failure<*>) {
                    co.resumeWithException(AsyncException(result.error))
                } else {
                    // Any other state means the result is still pending. The scheduler is taken
                    // from the coroutine context, which must contain NoOpContext.INSTANCE because
                    // !! fails otherwise, and ResultResumer resumes the coroutine later.
                    val element = co.context[NoOpContext.INSTANCE]!!
                    transfer.subscribe(element as ActivityTaskScheduler, ResultResumer(co, 16))
                }
            }

            // For example, an id of "" with a requisiteValue of "123" gives true, while null
            // target data gives false because both safe calls yield null.
            val internationalTransferResponse2 = internationalTransferResponse.targetAccountData
            // A requisite exists when the target account has a non-blank id or requisite value
            val isRequisiteExist = !internationalTransferResponse2?.id.isNullOrBlank() ||
                !internationalTransferResponse2?.requisiteValue.isNullOrBlank()


            // clearTasks follows singleFlow, and the mode is the entry's wrapping of environment.
            // If paymentInfo is null, the third captured value is null too; otherwise its copy
            // takes the category code and analytics from the response and the launch data from the
            // entry.
            actor.startFlow(
                flowClass = DsInternationalTransferFlow::class.java,
                mode = params.prepareCallback(environment),
                clearTasks = singleFlow,
                miniAppName = null,
                builder = LambdaDispatcher(
                    18,
                    config,
                    secondCaptured = internationalTransferResponse,
                    thirdCaptured = params.paymentInfo?.copy(
                        categoryCode = internationalTransferResponse.category.code,
                        analyticsData = internationalTransferResponse.analyticsData,
                        entryPoint = params.launchData,
                        isRequisiteExist = isRequisiteExist
                    )
                )
            )

        } catch (ex: AsyncException) {
            // The host is looked up from the activity; if none is found, neither the alert nor the
            // listener is shown and the error stops here.
            val f = activity.findHost()
            if (f != null) {
                (f as SingleActivity).currentFlow?.flowManager?.beginTransaction()?.apply {
                    // The alert is cancelable and is built under the same listener key that the
                    // second transaction registers below.
                    val event = AlertBuilder()
                    event.applyError(
                        ex.error,
                        f,
                        true
                    )
                    event.setCancelable { true }
                    event.build("kz.garroro.mobile.DsInternationalTransferTarget#ErrorAlertListener")
                        .showFlowEventListener(this)
                }
            }
            if (config != null && f != null) {

                (f as SingleActivity).currentFlow?.flowManager?.beginTransaction()?.apply {
                    val fragments = this.fragments
                    // last() needs at least one fragment in the transaction and throws on an empty
                    // list.
                    val currentFragment = fragments.last()
                    // The listener is built from this transaction, the analytics data, the error,
                    // the host and the entry.
                    val listener = MultiActionLambda(
                        this,
                        config,
                        ex.error,
                        f,
                        params,
                        8
                    )
                    showEventListener(
                        "kz.garroro.mobile.DsInternationalTransferTarget#ErrorAlertListener",
                        currentFragment,
                        listener
                    )
                }
            }
        }
    }
}
