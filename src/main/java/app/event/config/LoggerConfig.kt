/*
 * Logger settings with optional name, default channel and insertion-ordered channels by key.
 */
package app.event.config

data class LoggerConfig(val name: String?,
                        val defaultChannel: String?,
                        val channels: LinkedHashMap<String,ChannelConfig>){
    companion object
}
