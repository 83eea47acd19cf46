package messaging

import app.dispatch3.ActorContextElement
import app.state.updateState
import result.SmsProcessResult

/**
 * Hands an SMS reader's result to the actor's listening screen, as the retriever's receiver does
 * (app.state.updateState: its dialog, else its fragment, on the main thread).
 */
fun ActorContextElement?.sendSmsProcessResult(result: SmsProcessResult) = updateState(result)
