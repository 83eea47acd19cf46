/*
 * Declares how flows are looked up by tag or created by class, with nullable results.
 */
package kz.garroro.mobile.core.flow

import java.util.UUID

public interface FlowController {

    /**
     * Without a tag argument, a random UUID string is used as the tag.
     */
    public fun <T : Flow> getOrCreateFlow(flowClass: Class<T>, flowTag: String = UUID.randomUUID().toString()): T?

    public fun <T : Flow> findFlowByTag(flowTag: String): T?

    public fun <T : Flow> createFlow(className: Class<T>, clearFlows: Boolean): T?
}
