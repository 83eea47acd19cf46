package group.permissions

import app.barcode.ServiceFactory as JsonModelParser
import permission.banner.RemotePermission

data class GroupsRemotePermissionsData(
    val microphone: RemotePermission?,
    val fsi: RemotePermission?
) {
    /**
     * Each permission block is optional, so either field stays null when its key is missing from
     * the JSON.
     */
    companion object {
        @JvmField
        val FACTORY = JsonModelParser {
            GroupsRemotePermissionsData(
                microphone = it.getObjectOrNull("microphone", RemotePermission::fromJson),
                fsi = it.getObjectOrNull("fsi", RemotePermission::fromJson)
            )
        }
    }
}
