package controllers

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.MessageConverter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The presenter of the older layer's groups list (GroupsListFragment): it follows the messenger's
 * GroupsRepository, the one groups source of the older layer, and keeps the rows the screen shows as
 * [state] (GroupObj, built by MessageConverter.toGroupObj with the group's unread count from the
 * badges). The screen's parts that follow the list register in [listeners]; the screen asks for a
 * refresh when it resumes ([resume]) and for a fresh load from the server after sign-in ([reload]).
 */
class GroupsController(private val repository: GroupsRepository) {

    /** Told of every new [state], on the app's main actor. */
    fun interface Listener {
        fun onStateChanged(state: ListData<GroupObj>)
    }

    /** Registration of the parts that follow the list; one registration per listener. */
    class Listeners {
        private val list = CopyOnWriteArrayList<Listener>()

        fun register(listener: Listener) {
            list.addIfAbsent(listener)
        }

        fun unregister(listener: Listener) {
            list.remove(listener)
        }

        fun fire(state: ListData<GroupObj>) {
            list.forEach { it.onStateChanged(state) }
        }
    }

    val listeners = Listeners()

    var state: ListData<GroupObj> = ListData.Loading(emptyList())
        private set

    private val repositoryListener = object : ListDataListener<GroupWithLastMessage>(GarroroKzApp.actor) {
        override fun onDataChanged(data: ListData<GroupWithLastMessage>) {
            val badges = messengerUnit.badgeManager.observer.data
            @Suppress("UNCHECKED_CAST")
            state = data.map { group ->
                group?.let { MessageConverter.toGroupObj(it, false, badges.groupCount(it.id)) }
            } as ListData<GroupObj>
            listeners.fire(state)
        }
    }

    init {
        // The repository hands its current groups to a new subscriber at once.
        repository.subscribe(repositoryListener)
    }

    /** Groups newer than the last load, read when the screen comes back. */
    fun resume() {
        repository.refresh()
    }

    /** A whole new load from the server, as after the user signed in. */
    fun reload() {
        repository.forceRefresh()
    }
}
