package ds

/**
 * A component that a DI container (app.core.StateHolder) creates and tears down: [start] runs when
 * it is made, [stop] when the container's scope ends. Each reports a failure in its Result instead
 * of throwing, so the container can log it and go on with the other components.
 */
interface BackgroundTask {

    fun start(): Result<Unit>

    fun stop(): Result<Unit>
}
