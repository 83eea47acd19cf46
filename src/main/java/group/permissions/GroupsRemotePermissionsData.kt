/*
 * Parses the optional microphone and fsi entries with GroupRemotePermission.FACTORY and turns each
 * one found into a RemotePermission tagged with its AudioSource2 value.
 */
package group.permissions

import app.barcode.ServiceFactory as JsonModelParser
import audio.AudioSource2
import permission.banner.RemotePermission

data class GroupsRemotePermissionsData(
    val microphone: RemotePermission?,
    val fsi: RemotePermission?
) {
    companion object {
        @JvmField
        val FACTORY = JsonModelParser {
            // The keys are handled independently: when optObject returns null, let is skipped and
            // that field stays null, so JSON with only microphone gives fsi = null.
            GroupsRemotePermissionsData(
                microphone = it.optObject("microphone", GroupRemotePermission.FACTORY)?.let { gp ->
                    RemotePermission(AudioSource2.MICROPHONE, gp.title, gp.description, gp.buttonTitle, gp.iconUrl)
                },
                fsi = it.optObject("fsi", GroupRemotePermission.FACTORY)?.let { gp ->
                    RemotePermission(AudioSource2.FSI, gp.title, gp.description, gp.buttonTitle, gp.iconUrl)
                }
            )
        }
    }
}
