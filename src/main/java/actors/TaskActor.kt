package actors

/**
 * The newer layer's actor under the name the mini-app launch and the payments backdrop cast it to
 * (execute, launchTask): app.dispatch3.ActorContextElement, as [Actor].
 */
typealias TaskActor = app.dispatch3.ActorContextElement
