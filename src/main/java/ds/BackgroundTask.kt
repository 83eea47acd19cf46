package ds

/**
 * A component that a DI container (app.core.StateHolder) creates and tears down: [start] runs when
 * it is made, [stop] when the container's scope ends. Each reports a failure in its outcome instead
 * of throwing, so the container can log it and go on with the other components.
 *
 * The outcome is a `Result<Unit>`: Kotlin implementers declare `Result<Unit>` (a covariant
 * override, handed out boxed); Java implementers return `Unit.INSTANCE`, the unboxed success.
 * The methods are typed `Any?` so that both can implement them under their plain names (a
 * `Result` return type would hide them from Java under mangled names); read an outcome with
 * [errorOf]. The same interface stands under several package names (typealiases in tasks, task,
 * app.task, app.tasks, background, ...).
 */
interface BackgroundTask {

    fun start(): Any?

    fun stop(): Any?

    companion object {
        /** The failure an outcome of [start] or [stop] carries; null for a success. */
        @JvmStatic
        fun errorOf(outcome: Any?): Throwable? = (outcome as? Result<*>)?.exceptionOrNull()
    }
}
