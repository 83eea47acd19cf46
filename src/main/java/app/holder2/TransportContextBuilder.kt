package app.holder2

/**
 * The datatransport transport-context builder that R8 merged into PayloadHolder (backend name,
 * extras and priority, the missing ones listed when built), split out as it stood there. The project's
 * store reads its contexts through app.backend.TransportContextBuilder; none builds this one, so it stays listed.
 */
class TransportContextBuilder {
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    fun build(): I6.i_2 {
        // The names of all missing properties are gathered first, so one error lists every gap,
        // for example "Missing required properties: backendName priority".
        var missing = if (primary as String? == null) " backendName" else ""
        if (secondary as F6.e_2? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return I6.i_2(primary as String?, tertiary as ByteArray?, secondary as F6.e_2?)
    }

    fun setBackendName(str: String?) {
        if (str == null) {
            throw NullPointerException("Null backendName")
        }
        primary = str
    }
}
