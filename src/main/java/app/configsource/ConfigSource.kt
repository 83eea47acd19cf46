package app.configsource

/**
 * A settings source that the calls module's container (app.zenrador.ZenraDorKey) sets up with the
 * module: [prepare] when it is created, [update] when the app settings it reads may have changed.
 * Each reports whether it succeeded (app.config6.TimeoutConfigProvider reads the settings on each
 * use, so both only report success there).
 */
interface ConfigSource {

    fun prepare(): Result<Unit>

    fun update(): Result<Unit>
}
