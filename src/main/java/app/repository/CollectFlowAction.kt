/*
 * Collects eventFlow with an EventCollector bound to this fragment, suspending while it collects.
 */
package app.repository

import app.flow.collectors.EventCollector

private suspend fun HostFragment.collectFlowAction() {
    eventFlow.collect(
        EventCollector(this)
    )
}
