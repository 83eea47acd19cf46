package factories

/** Creates the object it stands for, anew on each call. */
interface ObjectFactory {
    fun create(): Any
}
