package loadgroup

import app.json.JSObject
import group.permissions.GroupsRemotePermissionsData

/**
 * The "Get Groups V2" reply: a title, the chat and messenger group lists, and the remote
 * permission texts (microphone, fsi) when the server sends them.
 */
data class LoadGroupsResponse(
    val title: String?,
    val chat: LoadGroupData,
    val messenger: LoadGroupData,
    val permissions: GroupsRemotePermissionsData?
) {
    companion object {
        /** The reply parser: "chat" and "messenger" are required, "permissions" is optional. */
        @JvmField
        val EMPTY: (JSObject?) -> LoadGroupsResponse = { data ->
            val json = data ?: JSObject()
            LoadGroupsResponse(
                json.getStringOpt("title"),
                json.getObject("chat", LoadGroupData.EMPTY),
                json.getObject("messenger", LoadGroupData.EMPTY),
                json.getObjectOpt("permissions", GroupsRemotePermissionsData.FACTORY)
            )
        }
    }
}
