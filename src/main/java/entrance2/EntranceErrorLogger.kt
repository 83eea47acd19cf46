package entrance2

/**
 * The entrance module's one error logger, shared by its sign-in jobs.
 */
object EntranceErrorLogger {
    private val logger: DelegatingLogger = DelegatingLogger()

    @JvmStatic
    fun get(): DelegatingLogger = logger
}
