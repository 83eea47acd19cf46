/*
 * Invoking the object from a coroutine collects the Flow2 through a FlowCollectorWrapper built
 * from the WebPageLambda.
 */
package app.core.flow

import app.collector.FlowCollectorWrapper
import app.input.Flow2 as LoggerChannel
import web.miniapp.WebPageLambda

class CollectOnceLambda(
    private val source:LoggerChannel,
    private val argument: WebPageLambda
) {
    // Collecting the source never completes normally.
    suspend operator fun invoke() = source.collect(FlowCollectorWrapper(
        argument,
        3
    ))
}
