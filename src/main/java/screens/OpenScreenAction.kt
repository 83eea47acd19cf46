package screens

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.payments2.ScopeFragments
import app.transfer.ui.CardScanRequest
import dialog.BaseDialog
import logging.wrapClassOf

/**
 * The screen-mode steps [CardScanRequest] posts on its actor, picked by [kind]: 26 opens [argument]
 * (the camera or NFC scan screen openScreen passes) through the actor fragment's flow manager, as
 * the flow mode's DispatchLambda kind 2 and the twin CardScanRequestHandler's AdapterCallbacks kind
 * 26 do; any other kind (27, posted with the actor when NFC is off) asks for the camera through
 * [CardScanRequest.requestCameraScan] with the request's analytics, the instance form of the flow
 * mode's DispatchLambda kind 1 (companion checkCameraPermission).
 */
class OpenScreenAction(
    val kind: Int,
    val request: CardScanRequest,
    val argument: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            26 -> {
                // Any null along the scheduler, host, flow or manager chain takes the logging
                // branch instead of pushing the screen.
                val flowManager = (request.actor as ActivityTaskScheduler?)?.fragment?.flow?.flowManager
                if (flowManager != null) {
                    val screen = argument as BaseDialog
                    flowManager.push { ScopeFragments.addFragment(this, screen) }
                } else {
                    wrapClassOf(request).debug("flow is null, call pushDialog() impossible")
                }
            }
            // Chosen: the instance requestCameraScan (opens screens through openScreen, kind 26) over the flow mode's companion checkCameraPermission.
            else -> request.requestCameraScan(argument as ActorContextElement, request.analytics)
        }
        return Unit
    }
}
