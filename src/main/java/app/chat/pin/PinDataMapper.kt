package app.chat.pin

import app.chat.action.PinData
import app.json.JSObject

/** Reads a pinned message's "pinData" (header, subtext, createDateTime), every key optional. */
object PinDataMapper {
    @JvmField
    val PARSER: (JSObject) -> PinData = { json ->
        PinData(json.getStringOpt("header"), json.getStringOpt("subtext"), json.getLongOpt("createDateTime"))
    }
}
