/*
 * Immutable channel settings: event names, optional service config, insertion-ordered priorities
 * and rate entries.
 */
package app.event.config

data class ChannelConfig(val events: List<String>,
                         val serviceConfig: ServiceConfig?,
                         val priorities:LinkedHashMap<String,PriorityConfig>,
                         val rates: List<Rate>){
    companion object

}
