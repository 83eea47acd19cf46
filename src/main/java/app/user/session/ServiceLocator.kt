package app.user.session

/**
 * Reaches the user module's [UserGraph] from code that is not injected. The app installs the graph
 * once, when it builds the user module; reading it before then throws.
 */
object ServiceLocator {

    @Volatile
    private var graph: UserGraph? = null

    @JvmStatic
    fun install(graph: UserGraph) {
        this.graph = graph
    }

    @JvmStatic
    fun get(): UserGraph =
        graph ?: throw IllegalStateException("The user module is not installed yet")

    /**
     * Fails fast when the user module is not installed, before a caller relies on it.
     */
    @JvmStatic
    fun ensureInitialized() {
        get()
    }

    // Other names the callers use for get().
    @JvmStatic
    fun getInstance(): UserGraph = get()

    @JvmStatic
    fun getAppGraph(): UserGraph = get()

    @JvmStatic
    fun getHolder(): UserGraph = get()

    @JvmStatic
    fun services(): UserGraph = get()

    @JvmStatic
    fun current(): UserGraph = get()

    @JvmStatic
    fun instance(): UserGraph = get()

    @JvmStatic
    fun session(): UserGraph = get()

    @JvmStatic
    fun component(): UserGraph = get()
}
