/*
 * Logs a step or a failed response of a call process. kind picks both the code passed to the base
 * class and the extra key written in toMap.
 */
package app.call.model

internal class InitCallProcessProgressEvent(

    private val processId: String,

    private val target: String?,

    // 1 = process step, otherwise a failed response
    private val kind: Int

) : CallEvent2(

    when (kind) {

        /**
         * Only kind 1 gets the step code; every other value, 0 included, gets the failure code.
         */
        1 -> "InitCallProcessStep"

        else -> "InitCallProcessResponseFailed"
    }
) {

    override fun toMap(): LinkedHashMap<String, Any?> {
        return when (kind) {

            // Only kind 0 writes failedReason. Any other kind writes target under processStep,
            // even a kind that took the failure code.
            0 -> {
                super.toMap().apply {

                    put("processId", processId)

                    put("failedReason", this@InitCallProcessProgressEvent.target)
                }
            }
            else -> {
                super.toMap().apply {

                    put("processId", processId)

                    put("processStep", this@InitCallProcessProgressEvent.target)
                }
            }
        }
    }

    override val level: KotlinClassRef

        get() {
            // Both branches give KIBANA_INFO, so the level does not depend on kind.
            return when (kind) {
                1 -> KotlinClassRef.KIBANA_INFO

                else -> KotlinClassRef.KIBANA_INFO
            }
        }
}
