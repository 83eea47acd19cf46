/*
 * Parses the server's update response, where the app entry is optional and is read with
 * AppUpdate.READER.
 */
package kz.garroro.mobile.core.update.model.server

import kz.garroro.mobile.utils.json.JSObject

class UpdateServerResponse(
    val app: AppUpdate?,
) {

    companion object {
        val READER: (JSObject) -> UpdateServerResponse = {
            UpdateServerResponse(
                app = it.getObjectOpt(
                    name = "app",
                    reader = AppUpdate.READER
                )
            )
        }
    }
}
