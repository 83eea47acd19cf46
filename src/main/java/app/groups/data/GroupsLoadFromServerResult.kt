package app.groups.data

import app.group.GroupListData
import permission.banner.GroupPermissionsData

/**
 * Pairs the group list with its permissions so both come from one server load.
 */
internal data class GroupsLoadFromServerResult(
    val data: GroupListData,
    val permissionsData: GroupPermissionsData
)
