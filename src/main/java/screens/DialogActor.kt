package screens

/**
 * The newer layer's actor under the name its dialogs' callers use (see app.dispatch3.ActorContextElement).
 */
typealias DialogActor = app.dispatch3.ActorContextElement
