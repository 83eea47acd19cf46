package app.dispatch3

/**
 * The newer layer's actor under another name (see app.dispatch3.ActorContextElement).
 */
typealias Actor = ActorContextElement
