package belnolin



/**
 * The event listener that R8 merged into AnalyticsTracker (the Firebase analytics connector's
 * hand-off of a logged event to the crash-reporting or the other analytics listener by its origin),
 * split out as it stood there. No file builds or calls it; it stands on copies of Firebase
 * internals that are not built, so it stays listed.
 */
class AnalyticsConnectorListener(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) {

    fun k(index: Int, bundle: android.os.Bundle) {
        val locale = java.util.Locale.US
        bundle.toString()
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = android.os.Bundle()
            }
            // Events whose params have "_o" set to "clx" go to primary, and all others to
            // secondary. Events with no name are dropped, and missing params become an empty
            // bundle.
            val isClx = "clx" == params.getString("_o")
            val tracker: Z8.b_2? = if (isClx) {
                primary as mC.g_2?
            } else {
                secondary as Ao.b_2?
            }
            tracker?.k(name, params)
        }
    }
}
