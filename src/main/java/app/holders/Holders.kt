package app.holders

/**
 * A mutable slot for one value, empty when made. SessionStateBinding's variant 6 fills each of its
 * fields with a fresh one ([create]), to be set later.
 */
class Holders {
    var value: Any? = null

    companion object {
        /** A new empty holder. */
        @JvmStatic
        fun create(): Holders = Holders()
    }
}
