/*
 * Groups a list of event names under one optional maximum rate.
 */
package app.event.config

data class Rate(val events: List<String>,
                val maxRate: Double?) {
    companion object
}
