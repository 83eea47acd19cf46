package pushmodule

import app.di.ScopeHandle

/**
 * The push feature's dependency container (as chatmodule.ChatModule is the chat's): PushComponent
 * registers the push factories in [registry] by class key and reads them back from it.
 */
object PushModule {
    @JvmField
    val registry: ScopeHandle = ScopeHandle("push")
}
