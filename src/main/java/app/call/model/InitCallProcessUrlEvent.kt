/*
 * Logs the start or the failure of handling a call process URL. The constructor's argument type
 * picks the code, and kind tells toMap how to cast target.
 */
package app.call.model

import app.chat.model2.DeepLink2

internal class InitCallProcessUrlEvent : CallEvent2 {

    private val target: Any?

    override val level: KotlinClassRef

    // 0 = url failed, 1 = url start
    private val kind: Int

    constructor(target: DeepLink2?) : super("InitCallProcessUrlStart") {
        this.kind = 1

        this.target = target

        level = KotlinClassRef.KIBANA_INFO
    }

    constructor(target: String) : super("InitCallProcessUrlFailed") {
        this.kind = 0

        this.target = target

        level = KotlinClassRef.KIBANA_INFO
    }

    override fun toMap(): LinkedHashMap<String, Any?> {
        return when (this.kind) {
            0 -> {
                super.toMap().apply {

                    // The failure form always stores a non-null String, so this cast holds for
                    // kind 0.
                    put("failedReason", this@InitCallProcessUrlEvent.target as String)
                }
            }
            else -> {
                super.toMap().apply {

                    // Writes the link's string form, or null when no link was given.
                    put("targetUrl", (this@InitCallProcessUrlEvent.target as DeepLink2?)?.toString())
                }
            }
        }
    }
}
