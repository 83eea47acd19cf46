package profile

/** The profile unit's component, as ArrestedListener kind 16 reads its provider (a profiledata.ProfileProvider). */
interface ProfileComponent {
    val provider: Any?
}

object ProfileComponentHolder {
    /**
     * Must be assigned before the first read, because reading it earlier throws.
     */
    @JvmStatic
    lateinit var component: ProfileComponent

    @JvmStatic
    fun get(): ProfileComponent = component
}
