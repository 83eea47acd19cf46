package app.events

/**
 * A component that the app starts and stops with its event bus (the analytics handlers of the
 * transfers screens): [initialize] when it is set up, [release] when it is torn down; each reports
 * whether it succeeded.
 */
interface EventBusInitializable {

    fun initialize(): Result<Unit>

    fun release(): Result<Unit>
}
