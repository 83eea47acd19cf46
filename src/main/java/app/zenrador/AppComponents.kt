package app.zenrador

object AppComponents {
    /** App components by the hash of their class, read by AppModuleInit. */
    val registry: MutableMap<Int, Any> = HashMap()
}
