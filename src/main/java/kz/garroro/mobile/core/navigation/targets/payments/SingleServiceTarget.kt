/*
 * Reopens a payment process at a stored repay page by replaying the pages before it. On launch it
 * may first launch a DefaultTarget, then runs start under the activity's lockAsync. There a
 * ProcessController is initialised and each page below repayPageIndex is advanced by its submit
 * action, its submit navigation, or its non-click NEXT events, found by walking blocks depth
 * first. On the page reached, non-click events that have an action are invoked and a
 * PaymentProcessFlow is opened with a copy of the controller data. Validation errors still open
 * the flow, while other async errors and template errors show an alert instead.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.BlockController
import kz.garroro.mobile.modules.payments.process.controller.InvalidTemplateException
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup

class SingleServiceTarget(
    val processData: ProcessData,
    val startedFrom: String?
) : PaymentsTarget() {

    override val offerAuth = false

    /**
     * The write order must match CREATOR, which reads processData first and then the nullable
     * startedFrom.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(processData, flags)
        dest.writeString(startedFrom)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            DefaultTarget(true, startedFrom = startedFrom).launch(caller)
        }
        // clearFlows is honoured only on later launches, so on a first launch the flow never
        // clears the task. If the caller is not an activity, nothing starts.
        caller.asActivity()?.startRepayProcess(clearFlows.takeIf { !isFirstLaunch } ?: false)
    }

    /**
     * lockAsync wraps the whole replay, so the process starts only after every replay call has
     * finished.
     */
    private fun BaseActivity.startRepayProcess(clearTask: Boolean) = lockAsync {
        start(
            ProcessController(processData),
            actor,
            processData.repayPageIndex,
            clearTask
        )
    }

    private suspend fun start(
        controller: ProcessController,
        caller: Actor,
        repayPageIndex: Int,
        clearTask: Boolean
    ) {
        // Declared outside the try so the VALIDATION handler can open the flow at the last page
        // reached before the error.
        var pageIndex = PageIndex(0, false, 0, processData.serviceId)
        try {
            controller.init(caller)

            // Replay the pages preceding the repay page: submit actions/navigation or auto "next" events
            while (!pageIndex.isAlternative && pageIndex.order < repayPageIndex) {

                // A submit with an actionId calls that action and throws InvalidTemplateException
                // if the action is absent; a submit without one uses its navigation instead.
                val result = controller.getPageData(pageIndex).let { parts ->
                    val nextResult = parts.submit?.let {
                        if (it.actionId != null) {
                            val action = controller.getActionData(it.actionId)
                                ?: throw InvalidTemplateException("Absent action with actionId =" + it.actionId, null)

                            controller.callActionAsync(pageIndex, action)
                        } else {
                            controller.processNavigation(pageIndex, it.navigation)
                        }
                    }

                    // Only a page with no submit, or whose submit yields null, falls back to its
                    // NEXT events.
                    nextResult ?: invokeNextEvents(controller, pageIndex, parts)
                }

                // A Notice on a normal page moves one page past it, so a notice at order 2
                // continues from next() of that index. An alternative index is taken as is and
                // ends the loop through the while condition. Any result other than Notice or Next,
                // such as Stay, stops the replay at the current page.
                when (result) {
                    is ActionResult.Notice ->
                        pageIndex =
                            if (result.pageIndex.isAlternative) {
                                result.pageIndex
                            } else {
                                result.pageIndex.next()
                            }
                    is ActionResult.Next -> pageIndex = result.pageIndex
                    else -> break
                }
            }

            // The result is ignored, so the flow opens whatever these events return.
            invokeEvents(
                controller,
                pageIndex,
                controller.getPageData(pageIndex)
            )
            startProcess(caller, clearTask, pageIndex, controller.copyData())

        } catch (e: AsyncException) {
            when (e.error.type) {
                AsyncErrorType.VALIDATION -> {
                    // The flow still opens, at the page reached and with the data gathered before
                    // the failure.
                    startProcess(caller, clearTask, pageIndex, controller.copyData())
                }

                AsyncErrorType.BUSINESS -> {
                    // BUSINESS errors are logged as warnings and other types as errors; in both
                    // cases only the alert is shown and no flow is opened.
                    Log(this@SingleServiceTarget).warn("Failed to start payment process: ${e.message}", e)
                    AlertPopup(e.error).showAlert(caller)
                }

                else -> {
                    Log(this@SingleServiceTarget).error(Exception("Failed to start payment process: error=${e.message}"))
                    AlertPopup(e.error).showAlert(caller)
                }
            }
            // The analytics event is logged for every AsyncException, including VALIDATION, after
            // the type-specific handling.
            PaymentsLogger.log(
                PaymentCheckOutErrorEvent(
                    step = "init",
                    analyticsData = controller.analyticsData,
                    errorMessage = "${e.error.title} ${e.error.description}"
                )
            )

        } catch (e: InvalidTemplateException) {
            // Template errors are logged and shown to the user but send no analytics event.
            Log(this@SingleServiceTarget).error(
                Exception("Failed to start payment process from repay, templateId=${e.templateId}", e)
            )
            AlertPopup(description = e.message).showAlert(caller)
        }
    }

    private fun startProcess(
        caller: Actor,
        clearTask: Boolean,
        pageIndex: PageIndex,
        processData: ProcessData
    ) {
        // If any part of this chain is null, the call does nothing. init must run before start so
        // the flow begins at the given page.
        caller.asSingleActivity()?.flowController?.createFlow(
            PaymentProcessFlow::class.java,
            clearTask
        )?.apply {
            init(processData0 = processData, pageIndex = pageIndex)
            start()
        }
    }

    /**
     * Blocks are checked in order and the first non-Stay result is returned; a page with no
     * triggering events gives Stay.
     */
    private suspend fun invokeEvents(
        controller: ProcessController,
        pageIndex: PageIndex,
        pageData: PageData
    ): ActionResult {
        pageData.blocks.forEach { block ->
            val result = invokeEvents(controller, pageIndex, BlockController(block))
            if (result != ActionResult.Stay) return result
        }
        return ActionResult.Stay
    }

    private suspend fun invokeNextEvents(
        controller: ProcessController,
        pageIndex: PageIndex,
        pageData: PageData
    ): ActionResult {
        pageData.blocks.forEach { block ->
            val result = invokeNextEvents(controller, pageIndex, BlockController(block))
            if (result != ActionResult.Stay) return result
        }
        return ActionResult.Stay
    }

    /**
     * Dynamic blocks are searched depth first before the block's own elements. Only non-click
     * events that carry an actionId are fired.
     */
    private suspend fun invokeEvents(
        controller: ProcessController,
        pageIndex: PageIndex,
        blockController: BlockController
    ): ActionResult {
        blockController.dynamicBlocks.forEach { block ->
            val result = invokeEvents(controller, pageIndex, block)
            if (result != ActionResult.Stay) return result
        }

        blockController.elements.forEach { element ->
            element.event?.run {
                if (type != EventType.CLICK && actionId != null) {
                    val result = controller.callEventAsync(pageIndex, this)
                    if (result != ActionResult.Stay) return result
                }
            }
        }
        return ActionResult.Stay
    }

    /**
     * Follows the same depth-first order as invokeEvents, but fires only non-click events whose
     * navigation is NEXT, stopping at the first non-Stay result.
     */
    private suspend fun invokeNextEvents(
        controller: ProcessController,
        pageIndex: PageIndex,
        blockController: BlockController
    ): ActionResult {
        blockController.dynamicBlocks.forEach { block ->
            val result = invokeNextEvents(controller, pageIndex, block)
            if (result != ActionResult.Stay) return result
        }

        blockController.elements.forEach { element ->
            element.event?.run {
                if (type != EventType.CLICK && navigation == NavigationType.NEXT) {
                    val result = controller.callEventAsync(pageIndex, this)
                    if (result != ActionResult.Stay) return result
                }
            }
        }

        return ActionResult.Stay
    }

    companion object {

        @JvmField
        val CREATOR = KParcelable.creator {
            SingleServiceTarget(
                it.readParcelable(ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${ProcessData::class.java.simpleName}, got null"),
                it.readString()
            )
        }
    }
}
