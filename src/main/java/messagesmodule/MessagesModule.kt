package messagesmodule

import app.di.ScopeHandle

/**
 * The messenger's dependency container (as chatmodule.ChatModule is the chat's): the messages
 * bootstrap (MessagesDepsResolver) registers the messenger's factories in [registry] by class key,
 * and the messenger screens read them from it through app.factory.ServiceLocator.
 */
object MessagesModule {
    @JvmField
    val registry: ScopeHandle = ScopeHandle("messages")
}
