/*
 * Logs the start of a call process under one of two codes. The constructor that runs picks the
 * code. The request form keeps a CallState and the start form keeps an optional DeepLink2, both in
 * one untyped target field. kind records which form was built, so toMap can cast target back and
 * write the matching keys. Both forms log at KIBANA_INFO.
 */
package app.call.model

import app.chat.model2.DeepLink2
import calls.CallState

internal class InitCallProcessEvent : CallEvent2 {

    val processId: String

    // 0 = process request, 1 = process start
    private val kind: Int

    /**
     * Holds a CallState when kind is 0 and a DeepLink2 or null when kind is 1. The casts in toMap
     * rely on this pairing.
     */
    private  val target: Any?

    override val level: KotlinClassRef

    constructor(processId: String, processState: CallState): super("InitCallProcessRequest") {
        this.kind = 0

        this.processId = processId

        this.target = processState

        level = KotlinClassRef.KIBANA_INFO
    }

    constructor(processId: String, target: DeepLink2?) : super("InitCallProcessStart") {
        this.kind = 1

        this.processId = processId

        this.target = target

        level = KotlinClassRef.KIBANA_INFO
    }

    override fun toMap(): LinkedHashMap<String, Any?> {
        return when (this.kind) {
            0 -> {
                super.toMap().apply {
                    put("processId", processId)

                    // Writes the state's value, not the state object.
                    put("processState", (target as CallState).value)
                }
            }
            else -> {
                super.toMap().apply {
                    put("processId", processId)

                    // A null link is allowed. Each of the four keys below is then written with
                    // null rather than left out.
                    val link = this@InitCallProcessEvent.target as DeepLink2?

                    put("targetUrlSource", link?.getQueryParameter("source"))

                    put("targetUrlId", link?.getQueryParameter("id"))

                    put("targetUrlPhone", link?.getQueryParameter("phone"))

                    put("targetUrlStartedBy", link?.getQueryParameter("startedBy"))
                }
            }
        }
    }
}
