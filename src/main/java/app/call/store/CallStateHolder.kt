package app.call.store

/**
 * The call's process-wide state machine, under the name the call screen's view model (app.main.HostViewModel)
 * reads it by: the one engine is app.calls.ui.MiniAppRegistrar's shared instance ([getInstance]), which takes the
 * screen's actions through handleEvent.
 */
typealias CallStateHolder = app.calls.ui.MiniAppRegistrar
