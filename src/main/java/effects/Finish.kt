/*
 * Flow action carrying a nullable scenario key, compared by data-class equality.
 */
package effects

data class Finish(val scenarioKey: String?) : FlowAction
