package navconfig

/**
 * The home configuration DelegateHolder's configured-screen role reads: [source] gives the link
 * (read as a string) the screen to open is resolved from. Nothing tells where it is read from.
 */
interface HomeConfig {
    val source: Source

    /** Gives the configured link. */
    interface Source {
        fun read(): String
    }
}
