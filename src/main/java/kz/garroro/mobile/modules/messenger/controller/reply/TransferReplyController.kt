/*
 * Queues outgoing transfer replies in a local store and sends them to the server in batches.
 * Network and store work runs inside actor.async, so it does not block the caller. sendReply sends
 * the new reply together with any stored ones when the network is up; on success the whole store
 * is emptied, and on failure or when offline the reply is saved for a later send. syncReplies
 * resends whatever is stored, and clear empties the store.
 */
package kz.garroro.mobile.modules.messenger.controller.reply

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.modules.messenger.controller.reply.actions.MessengerTransferReplyBatchAction
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.TransferReplyStore

class TransferReplyController(
        private val actor: Actor,
        private val store: TransferReplyStore
) {

    fun syncReplies() {
        actor.async {
            val dbReplies = store.loadAllRepliesAsync()
            if (dbReplies.isNotEmpty()) {
                // A failed batch leaves the stored rows in place, so the next sync or send retries
                // them.
                MessengerTransferReplyBatchAction.call(dbReplies.toTransferReplyData()).onComplete(actor) { result ->
                    when (result) {
                        is AsyncResult.Success -> {
                            deleteAllReplies()
                        }
                        is AsyncResult.Failure -> {
                        }
                    }
                }
            }
        }
    }

    fun sendReply(reply: TransferReplyData) {
        if (NetworkAvailabilityManager.isNetworkEnabled()) {
            actor.async {
                val dbReplies = store.loadAllRepliesAsync()
                val allReplies = mutableListOf<TransferReplyData>()
                allReplies.addAll(dbReplies.toTransferReplyData())
                // Skips the new reply when an equal one was already loaded from the store, so the
                // batch does not send it twice.
                if (!allReplies.contains(reply)) {
                    allReplies.add(reply)
                }
                MessengerTransferReplyBatchAction.call(allReplies).onComplete(actor) { result ->
                    when (result) {
                        is AsyncResult.Success -> {
                            deleteAllReplies()
                        }
                        is AsyncResult.Failure -> {
                            // Only the new reply is saved here, because the others were loaded
                            // from the store and are still in it.
                            addReply(reply)
                        }
                    }
                }
            }
        } else {
            // Offline, the reply is only stored; it goes out with the next syncReplies or
            // sendReply.
            addReply(reply)
        }
    }

    fun clear(): DeferredResult<Unit> {
        return deleteAllReplies()
    }

    private fun addReply(reply: TransferReplyData) {
        actor.async {
            store.saveTransferReplyAsync(reply.toTransferReply())
        }
    }

    private fun deleteAllReplies(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // Resolved only after the store delete finishes on the actor, so callers of clear can wait
        // until the rows are gone.
        val deferred = DeferrableResult<Unit>()
        actor.async {
            store.deleteTransferReplyAsync()
            deferred.resolve(Unit)
            Log(this).info("cleared")
        }
        return deferred.deferred
    }

    /**
     * Only messageId is copied, so a stored reply and a new reply with the same id compare through
     * that field.
     */
    private fun List<TransferReplyDb>.toTransferReplyData(): List<TransferReplyData> {
        val data = mutableListOf<TransferReplyData>()
        this.forEach {
            data.add(TransferReplyData(messageId = it.messageId))
        }
        return data
    }

    private fun TransferReplyData.toTransferReply(): TransferReplyDb {
        return TransferReplyDb(messageId = messageId)
    }
}
