package app.media2

/**
 * The two empty library callbacks that R8 merged into ProfileAdapter (an ignored intent and a
 * lookup that finds nothing), split out as they stood there. No project file builds them.
 */
class NoOpCallbacks : w6.c_2, z7.C_2 {

    override fun c(intent: Any?) {
    }

    override fun m(key: String, type: String): String? {
        return null
    }
}
