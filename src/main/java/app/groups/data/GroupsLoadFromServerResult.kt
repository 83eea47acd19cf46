package app.groups.data

import app.group.GroupListData
import permission.banner.GroupPermissionsData

/**
 * Pairs the group list with its permissions so both come from one server load.
 */
data class GroupsLoadFromServerResult(
    val data: GroupListData,
    val permissionsData: GroupPermissionsData
) {
    /** [permissionsData] under the name the groups view model's refresh reads it by. */
    val permissions: GroupPermissionsData get() = permissionsData
}
