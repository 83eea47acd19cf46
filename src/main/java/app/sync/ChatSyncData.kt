/*
 * Messages plus a nullable sync timestamp and a required read timestamp.
 */
package app.sync

import app.message3.Message2

data class ChatSyncData(
    val messages: List<Message2>,
    val syncTimestamp: Long?,
    val readTimestamp: Long
)
