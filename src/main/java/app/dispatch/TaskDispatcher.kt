package app.dispatch

/**
 * The newer layer's actor under the name the mini-app routes cast BaseActivity.actor to before posting a task
 * (ActorContextElement declares postTask; ActivityTaskScheduler, the actor BaseActivity creates, implements it).
 */
typealias TaskDispatcher = app.dispatch3.ActorContextElement
