package injection

import app.di.ScopeHandle
import chatmodule.ChatModule

/**
 * The chat's dependency container under the name the chat flow reads it by: MessengerChatFlow
 * looks up WorkerApi and FetchMessageUseCase in it, both registered in the chat registry by the
 * messages bootstrap (MessagesDepsResolver).
 */
object AppDependencies {
    val container: ScopeHandle
        get() = ChatModule.registry
}
