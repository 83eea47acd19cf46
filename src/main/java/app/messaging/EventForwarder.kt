/*
 * Hands each incoming descriptor directly to the transfer request handler exposed by the holder.
 */
package app.messaging

import app.chat.db.ChatQueries
import app.model9.ModelDescriptor

class EventForwarder(private val holder: ChatQueries) {

    suspend fun forward(input: ModelDescriptor) {
        holder.transferRequestHandler.value.handleTransferEvent(input)
    }
}
