package components

/**
 * The core unit's component, as ArrestedListener kind 14 reads its repository (a user.UserRepository).
 */
interface CoreComponent {
    val repository: Any?
}

/**
 * The app's component holder as ArrestedListener reads it: kind 13 hands out the main component,
 * kind 14 reads the core component's repository. Each must be assigned before its first read,
 * because reading it earlier throws.
 */
object Components {
    @JvmStatic
    lateinit var mainComponent: Any

    @JvmStatic
    lateinit var coreComponent: CoreComponent

    @JvmStatic
    fun main(): Any = mainComponent

    @JvmStatic
    fun core(): CoreComponent = coreComponent
}
