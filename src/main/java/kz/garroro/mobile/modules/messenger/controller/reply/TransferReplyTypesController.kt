/*
 * Keeps an observable cached list of transfer reply options and uses a server hash so the server
 * can answer "not-modified" instead of resending the list. refresh switches the list to Loading
 * while keeping the old items, then calls MessengerTransferRepliesAction with the stored hash. On
 * the actor it settles the list as Loaded (old or new items) or Failed, and resolves or rejects
 * the returned result. New replies are mapped to PartData.PartReply without style, and their icons
 * are preloaded. clear only forgets the hash, so the next refresh asks for the full list while the
 * current items stay as they are.
 */
package kz.garroro.mobile.modules.messenger.controller.reply

import com.bumptech.glide.Glide
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.controller.reply.actions.MessengerTransferRepliesAction
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.view.widgets.processIconUrl

object TransferReplyTypesController {

    /**
     * Sent with every request, where null asks for the whole list. It is replaced from each
     * modified response and reset to null by a failure or by clear.
     */
    var hash: String? = null

    private val repliesMutable =
        ListDataMutable<PartData.PartReply>()

    val replies: ListDataObservable<PartData.PartReply>
        get() = repliesMutable.observable

    fun refresh(): DeferredResult<Unit> {
        return loadReplies()
    }

    private fun loadReplies(): DeferredResult<Unit> {
        val result = DeferrableResult<Unit>()
        val log = Log(this)
        // Captured before the switch to Loading so that a not-modified answer can restore exactly
        // these items.
        val prevData = repliesMutable.data.items
        repliesMutable.data = ListData.Loading(repliesMutable.data.items)
        MessengerTransferRepliesAction.call(hash).onComplete(App.actor) {
            when (it) {
                is AsyncResult.Success -> {
                    log.info(it.toString())
                    // the server reports that the list for the current hash is unchanged
                    if ("not-modified" == it.data.status) {
                        repliesMutable.data = ListData.Loaded(prevData)
                        result.resolve(Unit)
                    } else {
                        hash = it.data.hash
                        // When a modified response has no replies array, the new hash is still
                        // stored and the result resolved, but the list keeps its Loading state
                        // with the old items.
                        it.data.replies?.let { loadedReplies ->
                            repliesMutable.data = ListData.Loaded(loadedReplies.map {
                                PartData.PartReply(
                                    icon = it.icon?.let {
                                        IconDataReply(
                                            url = it.url,
                                            position = it.position
                                        )
                                    },
                                    text = it.text,
                                    style = null
                                )
                            })

                            // load imgs
                            preloadImages(loadedReplies)
                        }
                        result.resolve(Unit)
                    }
                }
                is AsyncResult.Failure -> {
                    log.info(it.error.toString())
                    // Dropping the hash makes the next refresh fetch the full list rather than ask
                    // for changes to a list that is now empty.
                    hash = null
                    repliesMutable.data = ListData.Failed(
                        items = emptyList(),
                        error = it.error
                    )
                    result.reject(it.error)
                }
            }
        }
        return result.deferred
    }


    /**
     * Each reply with an icon has its processed URL loaded into Glide's cache with the application
     * context. Replies without icons are skipped, and nothing waits for the loads to finish.
     */
    internal fun preloadImages(list: List<MessengerTransferRepliesAction.Reply>) {
        for (elem in list) {
            elem.icon?.let {
                Glide.with(App.context)
                    .load(it.url.processIconUrl())
                    .preload()
            }
        }
    }

    fun clear(): DeferredResult<Unit> {
        hash = null
        return DeferredResult.resolved(Unit)
    }
}
