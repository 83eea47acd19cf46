/*
 * Runs one JavaScript bridge command chosen by an integer action type. It parses arguments from
 * the handler's JSData, then either answers through a BridgeCallback or hands the work to the
 * actor as a task. The constructors differ in parameter order and in whether the type is fixed at
 * 2 or 5 or passed in. Each constructor forwards the JsHost and JSData to JsHandler, and every
 * branch of execute casts the actor to ActivityTaskScheduler.
 */
package bridge.jsaction

import app.bridge2.JSData
import app.bridge2.UrlConfig
import app.cell.state.DispatchingFunction
import app.chat.thread.FlowActionDispatcher
import app.core.auth.DeferredValueProvider
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.flow.step.PaymentFlowAction
import app.ui.compose6.ActionRunner
import verificationdata.VerificationRequest as JsFlowRequest
import app.webview.jshandlers.JsHandler
import app.webview.jshandlers.JsHandlerAction
import jsbridge.BridgeCallback
import bridge.JsHost

class ActorJsAction : JsHandler {
    /**
     * Values outside 0 to 4, including the 5 set by the second constructor, take the else branch
     * of execute.
     */
    private val actionType: Int
    private val actor: ActorContextElement
    internal val delegate: BridgeCallback?

    constructor(actor: ActorContextElement, delegate: BridgeCallback?, jsData: JSData?, jsResultDelegate: JsHost?) :
        super(jsResultDelegate, jsData) {
        actionType = 2
        this.actor = actor
        this.delegate = delegate
    }

    /**
     * Takes the same parameter types as the first constructor in another order, so the argument
     * order at the call site selects which fixed type is used.
     */
    constructor(actor: ActorContextElement, delegate: BridgeCallback?, jsResultDelegate: JsHost?, jsData: JSData?) :
        super(jsResultDelegate, jsData) {
        actionType = 5
        this.actor = actor
        this.delegate = delegate
    }

    constructor(
        actor: ActorContextElement,
        jsResultDelegate: JsHost?,
        delegate: BridgeCallback?,
        jsData: JSData?,
        actionType: Int,
    ) : super(jsResultDelegate, jsData) {
        this.actionType = actionType
        this.actor = actor
        this.delegate = delegate
    }

    constructor(
        actor: ActorContextElement,
        jsResultDelegate: JsHost?,
        jsData: JSData?,
        delegate: BridgeCallback?,
        actionType: Int,
    ) : super(jsResultDelegate, jsData) {
        this.actionType = actionType
        this.actor = actor
        this.delegate = delegate
    }

    override fun execute() {
        when (actionType) {
            0 -> {
                // If the value does not parse or the scheduler has no fragment, neither succeed
                // nor fail is called; with no delegate the action fails.
                val value = safeParse(DeferredValueProvider(this, 9)) as String?
                if (value != null && (actor as ActivityTaskScheduler).fragment != null) {
                    val delegate = delegate
                    if (delegate != null) {
                        delegate.handleValue(value)
                        succeed()
                    } else {
                        fail()
                    }
                }
            }
            1 -> {
                val value = safeParse(DeferredValueProvider(this, 13)) as String?
                if (value != null) {
                    // The string is posted inside a FlowActionDispatcher rather than handled here;
                    // a null value posts nothing and reports nothing.
                    val launch = FlowActionDispatcher(13, this, value)
                    (actor as ActivityTaskScheduler).postTask(launch)
                }
            }
            2 -> {
                val data = jsData
                // The return callback is null when jsData is null and is passed on without a
                // check.
                val run = ActionRunner(25, this, data?.returnCallback)
                (actor as ActivityTaskScheduler).runOrPost(run)
            }
            3 -> {
                // Makes the same checks as branch 0 but with a Boolean; success carries the pair
                // state=SUCCESS.
                val value = safeParse(ActionRunner(this, 26)) as Boolean?
                if (value != null && (actor as ActivityTaskScheduler).fragment != null) {
                    val delegate = delegate
                    if (delegate != null) {
                        delegate.handleFlag(value)
                        succeedWithParams(Pair("state", "SUCCESS"))
                    } else {
                        fail()
                    }
                }
            }
            4 -> {
                val value = safeParse(ActionRunner(this, 29)) as JsFlowRequest?
                if (value != null) {
                    val data = jsData
                    val flowCallback = data?.returnCallback
                    val requestId = value.verificationId
                    // A request without a verificationId is dropped with no answer to JavaScript.
                    if (requestId != null) {
                        val flow = PaymentFlowAction(actor, this, flowCallback, requestId, value)
                        (actor as ActivityTaskScheduler).postTask(flow)
                    }
                }
            }
            else -> {
                // A null UrlConfig posts nothing and reports nothing.
                val params = safeParse(JsHandlerAction(this, 4)) as UrlConfig?
                if (params != null) {
                    val callback = DispatchingFunction(23, this, params)
                    (actor as ActivityTaskScheduler).postTask(callback)
                }
            }
        }
    }
}
