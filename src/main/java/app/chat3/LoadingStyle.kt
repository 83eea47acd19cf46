package app.chat3

/**
 * How precise a location the app asks for: FINE is the GPS fix (ACCESS_FINE_LOCATION, the GPS
 * provider), COARSE the network one (ACCESS_COARSE_LOCATION, the network provider). [code] is the
 * name the server and the web pages use for it ("accessType"); a Parcel carries the enum name.
 */
enum class LoadingStyle(val code: String) {
    FINE("fine"),
    COARSE("coarse");

    /** The same name as [code], as the JS bridge reads it. */
    val value: String
        get() = code

    companion object {
        /** The entry of this access type; null for null or an unknown name. */
        @JvmStatic
        fun parse(code: String?): LoadingStyle? = entries.firstOrNull { it.code == code }

        /** Same as [parse]. */
        @JvmStatic
        fun fromCode(code: String?): LoadingStyle? = parse(code)
    }
}
