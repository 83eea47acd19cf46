package app.dispatch3

/**
 * The actor under the name the SMS retriever casts its ActorContextElement to before asking for the
 * AppCompat host: the actor's implementation, ActivityTaskScheduler (as the other hosts' callers cast it).
 */
typealias ActorFragment = ActivityTaskScheduler
