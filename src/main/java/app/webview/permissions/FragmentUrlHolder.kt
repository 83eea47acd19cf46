/*
 * Keeps a DravoLixFragment3 and a settable url, null until it is assigned.
 */
package app.webview.permissions

import web.miniapp.DravoLixFragment3

internal class FragmentUrlHolder(internal val fragment: DravoLixFragment3) {
    internal var url: String? = null
}
