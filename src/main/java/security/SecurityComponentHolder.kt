package security

/**
 * The security unit's component, as ArrestedListener reads it: kind 10 takes its key store
 * (a [KeyHolder]) and kind 15 its manager (a [SecurityService]).
 */
interface SecurityComponent {
    val keyStore: Any?
    val manager: Any?
}

object SecurityComponentHolder {
    /**
     * Must be assigned before the first read, because reading it earlier throws.
     */
    @JvmStatic
    lateinit var component: SecurityComponent

    @JvmStatic
    fun get(): SecurityComponent = component
}
