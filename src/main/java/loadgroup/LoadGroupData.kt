package loadgroup

import app.json.JSObject

/**
 * One list of the "Get Groups V2" reply (the chat list or the messenger list): its groups and
 * whether the locally cached list must be replaced by them.
 */
data class LoadGroupData(
    val groups: List<Any?>,
    val updateCache: Boolean
) {
    companion object {
        /**
         * Reads "groups" (each group kept as its JSON object; an unreadable item is skipped) and
         * "updateCache", whose absence counts as false.
         */
        @JvmField
        val EMPTY: (JSObject) -> LoadGroupData = { json ->
            LoadGroupData(
                json.getSafeObjectArrayOpt("groups") { it },
                json.getBooleanOpt("updateCache") ?: false
            )
        }
    }
}
