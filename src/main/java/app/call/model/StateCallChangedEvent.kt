/*
 * Logs a call state change at info level, with an optional reason and extra parameters.
 */
package app.call.model

internal class StateCallChangedEvent(

    private val state: String,

    private val reason: String? = null,

    private val params: Map<String, Any?> = emptyMap()

) : CallEvent2("StateCallChanged") {

    override val level: KotlinClassRef = KotlinClassRef.KIBANA_INFO

    override fun toMap(): LinkedHashMap<String, Any?> {
        return super.toMap().apply {

            put("state", state)

            // The reason key is always present, even when its value is null.
            put("reason", reason)

            // Parameters are merged last, so a key such as state would be replaced.
            putAll(params)
        }
    }
}
