@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.content.Context
import com.google.android.datatransport.runtime.dagger.internal.Factory

/**
 * The datatransport runtime's dagger factory that R8 merged into UserPropertyDao (builds J6.f_2 from the
 * context provider in primary and the store provider in secondary), split out as it stood there. No project file
 * builds UserPropertyDao over those providers, so it stays listed.
 */
class TransportDaggerFactory : Factory<Any> {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds a new J6.f_2 on every call.
     */
    override fun get(): Any {
        val context = (this.primary as J0.e_2<*>).c as Context
        val store = (this.secondary as J6.e_2<*>).get()
        return J6.f_2(context, store as J6.d_2)
    }
}
