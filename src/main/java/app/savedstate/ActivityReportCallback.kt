package app.savedstate

/**
 * The androidx.activity callback (kinds 24 and 25: one call on the activity helper)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); the library makes its own.
 */
internal class ActivityReportCallback(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        24 -> (receiver as androidx.activity.r_2).d()
        // Kinds 24 and 25 run the same call on the same receiver type.
        25 -> (receiver as androidx.activity.r_2).d()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
