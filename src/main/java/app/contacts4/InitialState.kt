package app.contacts4

/**
 * The contacts screen before the first load starts: nothing is drawn below the search field.
 * One shared instance; any two compare equal.
 */
class InitialState private constructor() : ContactsState() {

    override fun toString(): String = "Initial"

    override fun equals(other: Any?): Boolean = other is InitialState

    override fun hashCode(): Int = InitialState::class.hashCode()

    companion object {
        @JvmField
        val INSTANCE = InitialState()
    }
}
