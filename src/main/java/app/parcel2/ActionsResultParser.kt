package app.parcel2

import app.json.JSObject

/**
 * The typed reader of a status answer that is not "SUCCESS" (AuthPathApi's SMS validate and send):
 * the answer's "error" object read as an [ActionsResult] by [ActionsResult.ACTIONS_SERIALIZER]
 * (title, description, code, type and actions).
 */
object ActionsResultParser {
    @JvmField
    val ACTIONS_SERIALIZER: (JSObject) -> ActionsResult = { json ->
        ActionsResult.ACTIONS_SERIALIZER(json) as ActionsResult
    }
}
