/*
 * Pairs a DravoLixFragment3 with a settable URL string that starts out null.
 */
package app.webview.permissions

import web.miniapp.DravoLixFragment3

internal class FragmentStringHolder(internal val fragment: DravoLixFragment3) {
    internal var url: String? = null
}
