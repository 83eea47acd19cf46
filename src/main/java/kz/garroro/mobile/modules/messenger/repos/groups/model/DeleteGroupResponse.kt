/*
 * Reads the server's reply to a group deletion into one required status.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class DeleteGroupResponse(
    val status: DeleteGroupStatus
) {

    companion object {

        /**
         * A status string other than "success" or "error" makes fromStringValue return null, which
         * becomes a JSException instead of a response.
         */
        val READER: (JSObject) -> DeleteGroupResponse = {
            DeleteGroupResponse(
                status = DeleteGroupStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find value for key 'status' in DeleteGroupStatus")
            )
        }
    }
}
