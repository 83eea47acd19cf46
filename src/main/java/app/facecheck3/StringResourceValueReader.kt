package app.facecheck3

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.common.internal.Preconditions

/**
 * The string resource reader that R8 merged into ComponentHolder (Google Play services'
 * StringResourceValueReader: strings looked up by name in the app's resource package, kind 10),
 * split out as it stood there. No file builds it or calls it, so it stays listed.
 */
class StringResourceValueReader {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Kind 10 serves getStringByName; the package name comes from a fixed resource id so lookups
     * resolve in that package.
     */
    constructor(context: Context) {
        kind = 10
        Preconditions.checkNotNull(context)
        val resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(2131951924)
    }

    fun getStringByName(name: String): String? {
        val packageName = secondary as String
        val resources = primary as Resources
        val resId = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no string matches, so null is returned.
        return if (resId != 0) resources.getString(resId) else null
    }
}
