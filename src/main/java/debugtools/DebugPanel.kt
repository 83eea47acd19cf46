package debugtools

/**
 * The debug panel as app.settings5.ModuleFactory kind 4 looks it up in its Koin scope: only its
 * presence there is read.
 */
interface DebugPanel
