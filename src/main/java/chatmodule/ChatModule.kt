package chatmodule

import app.di.ScopeHandle

/**
 * The chat module's dependency container: the messages bootstrap registers the chat's factories in
 * [registry] by class key, and the chat screen's view model reads them from it.
 */
object ChatModule {
    @JvmField
    val registry: ScopeHandle = ScopeHandle("chat")

    /** [registry] under the name the chat's factories (app.factories.ServiceFactory2 kinds 0-4) read it by. */
    val instance: ScopeHandle
        get() = registry
}
