package actors

/**
 * The newer layer's actor under the name the transfer receipt's result handler casts it to
 * (runOnActivity, CallbackAdapter kind 10): app.dispatch3.ActorContextElement, as [Actor].
 */
typealias ActivityActor = app.dispatch3.ActorContextElement
