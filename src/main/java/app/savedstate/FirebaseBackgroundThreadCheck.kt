package app.savedstate

/**
 * Firebase's background thread check (the fallback kind: whether the current thread is one of
 * Firebase's background threads)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); Firebase makes its own.
 */
internal class FirebaseBackgroundThreadCheck(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> {
            receiver as c9.d_2
            val threadName = Thread.currentThread().name
            // Checks whether the current thread's name starts with this prefix, case-sensitive
            // since the last argument is false.
            threadName.startsWith("Firebase Background Thread #", false)
        }
    }
}
