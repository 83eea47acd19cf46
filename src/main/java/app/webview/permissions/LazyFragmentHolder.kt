/*
 * Holds a fragment plus lazyHelper, which ActionRunner computes on first access.
 */
package app.webview.permissions

import transfers.ui.ActionRunner
import web.miniapp.DravoLixFragment3

internal class LazyFragmentHolder(internal val fragment: DravoLixFragment3) {
    val lazyHelper = lazy(ActionRunner(this, 23))
}
