package app.factory

import app.di.ScopeHandle
import messagesmodule.MessagesModule

/**
 * The messenger screens' way to the messenger's dependency container, messagesmodule.MessagesModule
 * (the keys they read, GroupSyncJob, PagedFetchTask, ContactsLoader, ContextMenuHandler, WorkerApi,
 * ..., are the ones the messages bootstrap registers there). [stateHolder], [scope] and [container]
 * are the names its readers use for that one container.
 */
object ServiceLocator {
    @JvmStatic
    val stateHolder: ScopeHandle
        get() = MessagesModule.registry

    @JvmStatic
    val scope: ScopeHandle
        get() = MessagesModule.registry

    @JvmStatic
    val container: ScopeHandle
        get() = MessagesModule.registry
}
