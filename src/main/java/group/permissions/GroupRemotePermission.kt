/*
 * Parses one permission prompt from JSON through FACTORY.
 */
package group.permissions

import app.barcode.ServiceFactory as JsonModelParser

data class GroupRemotePermission(
    val title: String,
    val description: String,
    val buttonTitle: String,
    val iconUrl: String?
) {
    companion object {
        @JvmField
        val FACTORY = JsonModelParser {
            // Title, description and button title are read with getString, while iconUrl uses
            // getStringOrNull, so a prompt without an icon still parses.
            GroupRemotePermission(
                title = it.getString("title"),
                description = it.getString("description"),
                buttonTitle = it.getString("buttonTitle"),
                iconUrl = it.getStringOrNull("iconUrl")
            )
        }
    }
}
