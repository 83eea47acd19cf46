/*
 * A sync action that requests a message load, with value equality over both properties so that
 * equal requests compare and hash alike.
 */
package app.sync2

import calls.CallState

class LoadMessagesAction(
    val needLoadFromServer: Boolean,
    val vector: CallState
) : SyncAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMessagesAction) return false

        if (needLoadFromServer != other.needLoadFromServer) return false
        if (vector != other.vector) return false

        return true
    }

    override fun hashCode(): Int {
        var result = needLoadFromServer.hashCode()
        // Combines both hashes with the usual 31 multiplier, over the same fields that equals
        // compares.
        result = 31 * result + vector.hashCode()
        return result
    }

    override fun toString(): String {
        return "Load(needLoadFromServer=$needLoadFromServer, vector=$vector)"
    }
}
