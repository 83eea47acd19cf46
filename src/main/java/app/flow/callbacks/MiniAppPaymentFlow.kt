/*
 * Starts a payment mini app and, for repayment data, first walks through its payment pages
 * automatically before opening the payment process screen. runPaymentProcess attaches the actor to
 * the PaymentFlow, moves a PageIndex forward page by page using each page's submit action or its
 * NEXT-navigating events, then runs the reached page's actions through handleBlocks and passes the
 * state from copyState to launchPaymentFlow. The four handler methods share one rule:
 * ModeGamma.INSTANCE means nothing happened, and the first other result stops the search. Failures
 * go to handleFailure on the task host found through the actor, and the object is Parcelable,
 * writing its four fields in a fixed order.
 */
package app.flow.callbacks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.alipay.SwitchFunction
import app.flow.host.FlowActivities
import kk.FlowUtils
import kz.garroro.mobile.GarroroKzApp
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.form.BlockNode
import app.form.PageIndex
import app.form.PaymentFlow
import app.form2.ModeBase
import app.form2.ModeGamma
import app.form2.Notice
import app.form2.Next
import app.form2.PageData
import app.form2.ProcessData
import app.keys2.ParcelHelpers as LogUtils
import app.model4.EnablableItem
import app.model4.OuterMode
import app.payment.model.ActionType
import app.payment.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import actions.model.AsyncError
import actions.model.ErrorType
import analytics9.TargetAnalyticData
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.payments.process.controller.InvalidTemplateException
import app.ui.dialog.ViewUtils

class MiniAppPaymentFlow : MiniAppBase {
    @JvmField
    val processData: ProcessData
    @JvmField
    val miniAppName: String
    @JvmField
    val targetName: String
    @JvmField
    val isRepay: Boolean

    constructor(processData: ProcessData, miniAppName: String, targetName: String, isRepay: Boolean) : super(miniAppName, targetName) {
        this.processData = processData
        this.miniAppName = miniAppName
        this.targetName = targetName
        this.isRepay = isRepay
    }

    /**
     * The automatic page walk only runs when processData.isRepayment is set, and maxSteps caps how
     * far it can go. The walk starts at order 0 in the service given by processData.serviceId.
     */
    suspend fun runPaymentProcess(flow: PaymentFlow, actor: ActorContextElement, maxSteps: Int, isSuperApp: Boolean, analyticData: TargetAnalyticData) {
        var index = PageIndex(0, false, 0, processData.serviceId)
        try {
            flow.attachActor(actor)
            if (processData.isRepayment) {
                // Walk through the pages automatically until the last one or the step limit is reached
                while (!index.isAlternative && index.order < maxSteps) {
                    val page = flow.getPageByIndex(index)
                    val pageAction = page.submit
                    var result: ModeBase? = null
                    if (pageAction != null) {
                        val actionId = pageAction.actionId
                        // A submit action with an actionId must name an existing action, otherwise
                        // InvalidTemplateException ends the whole process through the catch below.
                        // Without an actionId, the action's navigation alone decides the
                        // transition.
                        result = if (actionId != null) {
                            val action = flow.findAction(actionId)
                                ?: throw InvalidTemplateException("Absent action with actionId =" + actionId, null)
                            flow.submitAction(index, action, null, null)
                        } else {
                            PaymentFlow.resolveNavigation(index, pageAction.navigation)
                        }
                    }
                    // Without a transition from the page action, the page's "next" events decide
                    val transition = result ?: handleNextBlocks(flow, index, page)
                    // Any other result, including ModeGamma when neither the submit action nor a
                    // NEXT event produced anything, stops the walk at the current index. For
                    // example, with maxSteps 3, a Next to order 1, then a Notice at 1 (giving 2),
                    // then a Notice at 2 (giving 3) ends the loop.
                    when (transition) {
                        is Notice -> index = if (transition.pageIndex.isAlternative) {
                            transition.pageIndex
                        } else {
                            // A Notice result that is not alternative advances one position past its
                            // index, so the loop makes progress. An alternative index is kept as is
                            // so that isAlternative ends the loop.
                            transition.pageIndex.copy(order = transition.pageIndex.order + 1)
                        }
                        is Next -> index = transition.pageIndex
                        else -> break
                    }
                }
            }
            // This runs after the walk, or at order 0 when the data is not a repayment. The
            // reached page's actions run once, and their result is ignored because the flow is
            // launched either way.
            handleBlocks(flow, index, flow.getPageByIndex(index))
            launchPaymentFlow(actor, isSuperApp, index, flow.copyState(), analyticData)
        } catch (e: AsyncException) {
            // If the actor yields no task host, the exception is swallowed and nothing is shown.
            val taskScheduler = actor as ActivityTaskScheduler
            val taskHost = taskScheduler.findTaskHost()
            if (taskHost != null) {
                val error = e.error
                // Branches on the error type's declaration position. Position 1 is logged and
                // reported without a cause exception. Position 2 still opens the payment flow at
                // the index reached so far. Every other type is reported with a wrapping
                // exception.
                when (error.type.ordinal) {
                    1 -> {
                        LogUtils.logger(flow).debug("Failed to start payment process: " + e.message)
                        handleFailure(taskHost, error, null)
                    }
                    2 -> launchPaymentFlow(taskScheduler, isSuperApp, index, flow.copyState(), analyticData)
                    else -> handleFailure(taskHost, error, Exception("Failed to start payment process: error=" + e.message))
                }
            }
        } catch (e: InvalidTemplateException) {
            // A template error is reported as a SYSTEM error whose title comes from a string
            // resource. The caught exception is kept as the cause, and the templateId goes into
            // the message.
            val taskHost = (actor as ActivityTaskScheduler).findTaskHost()
            if (taskHost != null) {
                val exception = Exception("Failed to start payment process from repay, templateId=" + e.templateId, e)
                handleFailure(
                    taskHost,
                    AsyncError(ErrorType.SYSTEM, title = ViewUtils.getString(GarroroKzApp.context, 2131952066)),
                    exception
                )
            }
        }
    }

    /**
     * Depth-first: child blocks are searched before the block's own elements, so an action in a
     * nested block wins over one on its parent. Elements without an event, with a CLICK event or
     * without an actionId are skipped.
     */
    suspend fun handleActions(flow: PaymentFlow, index: PageIndex, blockNode: BlockNode): ModeBase {
        for (childNode in blockNode.getChildBlocks()) {
            val result = handleActions(flow, index, childNode)
            if (result != ModeGamma.INSTANCE) return result
        }
        for (action in blockNode.data.elements) {
            val event = (action as Element).event
            if (event == null || event.type == ActionType2.CLICK || event.actionId == null) continue
            val result = flow.processPaymentOption(index, event)
            if (result != ModeGamma.INSTANCE) return result
        }
        return ModeGamma.INSTANCE
    }

    /**
     * Wraps each top-level block in a BlockNode and stops at the first block that yields a result;
     * it returns ModeGamma.INSTANCE when the page has no blocks.
     */
    suspend fun handleBlocks(flow: PaymentFlow, index: PageIndex, pageData: PageData): ModeBase {
        for (node in pageData.blocks) {
            val result = handleActions(flow, index, BlockNode(node))
            if (result != ModeGamma.INSTANCE) return result
        }
        return ModeGamma.INSTANCE
    }

    /**
     * Uses the same traversal as handleActions, but it picks events whose navigation is NEXT
     * instead of events that carry an actionId. It is used when a page's submit action gives no
     * transition.
     */
    suspend fun handleNextActions(flow: PaymentFlow, index: PageIndex, blockNode: BlockNode): ModeBase {
        for (childNode in blockNode.getChildBlocks()) {
            val result = handleNextActions(flow, index, childNode)
            if (result != ModeGamma.INSTANCE) return result
        }
        for (action in blockNode.data.elements) {
            val event = (action as Element).event
            if (event == null || event.type == ActionType2.CLICK || event.navigation != ActionType.NEXT) continue
            val result = flow.processPaymentOption(index, event)
            if (result != ModeGamma.INSTANCE) return result
        }
        return ModeGamma.INSTANCE
    }

    suspend fun handleNextBlocks(flow: PaymentFlow, index: PageIndex, pageData: PageData): ModeBase {
        for (node in pageData.blocks) {
            val result = handleNextActions(flow, index, BlockNode(node))
            if (result != ModeGamma.INSTANCE) return result
        }
        return ModeGamma.INSTANCE
    }

    /**
     * The processData parameter shadows the field and is the flow state to resume. Navigation only
     * happens when the actor yields a task host. The parent mode is that host's caller mode when
     * the host is a flow activity and null otherwise, wrapped in OuterMode. The SwitchFunction
     * callback binds this object, the state, the index and the analytic data.
     */
    fun launchPaymentFlow(actor: ActorContextElement, isSuperApp: Boolean, index: PageIndex, processData: ProcessData, target: TargetAnalyticData?) {
        val taskScheduler = actor as ActivityTaskScheduler
        val taskHost = taskScheduler.findTaskHost()
        if (taskHost != null) {
            val parentHost = taskScheduler.findTaskHost()
            val parent = if (parentHost != null) FlowActivities.asFlowActivity(parentHost)?.let(FlowUtils::findActivityCallerMode) else null
            taskHost.navigateToFlow(PaymentProcessFlow::class.java, OuterMode(parent), isSuperApp, this.miniAppName, SwitchFunction(this, processData, index, target, 3)::invoke)
        }
    }

    /**
     * Wraps the given parent, which may be null, in an OuterMode.
     */
    override fun prepareCallback(parentMode: EnablableItem?): EnablableItem {
        return OuterMode(parentMode)
    }

    override fun getMiniAppName(): String {
        return this.miniAppName
    }

    /**
     * Callers that are not a BaseActivity are silently ignored. Otherwise the start runs in a
     * coroutine launched on that activity.
     */
    override fun navigate(caller: Activity, isSuperApp: Boolean, parentMode: EnablableItem?, analyticData: TargetAnalyticData, bundle: Bundle?) {
        val baseActivity = caller as? BaseActivity
        if (baseActivity != null) {
            baseActivity.launch { StartPaymentFlowLambda(this@MiniAppPaymentFlow, baseActivity, isSuperApp, analyticData).start() }
        }
    }

    /**
     * The write order processData, miniAppName, targetName, isRepay is the parcel layout, so any
     * reader must read the fields in the same order. The boolean is stored as the int 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeParcelable(this.processData, i)
        dest.writeString(this.miniAppName)
        dest.writeString(this.targetName)
        dest.writeInt(if (this.isRepay) 1 else 0)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when it rebuilds instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppPaymentFlow> = ParcelCreator(3) as Parcelable.Creator<MiniAppPaymentFlow>
    }

}
