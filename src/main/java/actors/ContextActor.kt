package actors

/**
 * The newer layer's actor under the name the payment page's add-card request reads its context
 * through (see app.dispatch3.ActorContextElement, whose getContextOrNull gives it).
 */
typealias ContextActor = app.dispatch3.ActorContextElement
