/*
 * Builds the JSON state for a paged messages request, made of the group id, the page size and an
 * optional cursor that points at the last message already loaded.
 */
package app.api.requests

import app.json.JSObject
import app.json.StateHolder

class MessagesQuery(
    private val groupId: String,
    private val limit: Int,
    private val lastId: String?,
    private val lastCreated: Long?
) : StateHolder {
    override fun getState(): JSObject {
            // The cursor is null when lastId is null, even if lastCreated is set; lastCreated may
            // itself be null inside a present cursor.
            val lastMessage = if (lastId != null) {
                JSObject {
                    "id" += lastId
                    "created" += lastCreated
                }
            } else {
                null
            }

            return JSObject {
                "groupId" += groupId
                "limit" += limit
                "lastMessage" += lastMessage
            }
        }
}
