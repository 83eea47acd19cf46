package app.dispatch3

/**
 * The newer layer's actor under the name the chat thread's dispatcher and the history search
 * screen cast it to (see [ActorContextElement]).
 */
typealias BaseActor = ActorContextElement
