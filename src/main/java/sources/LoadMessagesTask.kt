package sources

import io.ItemsUpdate
import io.LoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.views.model.ListItem
import kz.garroro.mobile.modules.messenger.views.widgets.converters.MessageConverter
import kotlin.coroutines.Continuation

/**
 * Loads the chat of [source] for MessagesListFragment, run in its actor host's scope
 * (`ActorHost.launch`): it follows the chat's MessagesRepository of the messenger module (the
 * repository is made for this chat when none is), and publishes every state of it to the source as
 * the adapter's rows (each stored message as a MessageItem, through MessageConverter). While the
 * repository is still loading its first page the update is a plain [ItemsUpdate]; once a page has
 * come (or failed with the rows already held) it is a [LoadedState] and the source is marked loaded.
 * The task follows the repository until its scope is cancelled, then stops listening.
 *
 * [completion] is the continuation slot of the compiled lambda's constructor; callers pass null.
 */
class LoadMessagesTask(
    private val source: MessagesSource,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = messengerUnit.repositories.getMessagesRepository(source.chatId, true) ?: return
        val listener = object : LongListDataListener<MessageDb>(GarroroKzApp.actor) {
            override fun onDataChanged(data: LongListData<out MessageDb>) {
                val items = data.items.map { ListItem.MessageItem(MessageConverter.toMessageObj(it)) }
                if (data is LongListData.Loading) {
                    source.publish(ItemsUpdate(items))
                } else {
                    source.loaded = true
                    source.publish(LoadedState(items))
                }
            }
        }
        repository.subscribe(listener)
        try {
            awaitCancellation()
        } finally {
            repository.unsubscribe(listener)
        }
    }
}
