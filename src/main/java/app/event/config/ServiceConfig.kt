/*
 * Holds communication type, scheme and endpoint ids, plus an optional batch event name.
 */
package app.event.config

data class ServiceConfig(val communicationType: CommunicationType,
                         val schemeId: String,
                         val endpointId: String,
                         val batchEvtName: String?) {
    companion object
}
