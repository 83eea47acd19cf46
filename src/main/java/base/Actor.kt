package base

/**
 * The newer layer's actor under another name (see app.dispatch3.ActorContextElement).
 */
typealias Actor = app.dispatch3.ActorContextElement
