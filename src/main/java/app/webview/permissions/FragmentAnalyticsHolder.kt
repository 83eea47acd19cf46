/*
 * Holds a DravoLixFragment3, its DravoLixAction and a settable screen name, null at first.
 */
package app.webview.permissions

import web.miniapp.DravoLixAction
import web.miniapp.DravoLixFragment3

internal class FragmentAnalyticsHolder(
    internal val fragment: DravoLixFragment3,
    internal val targetAnalyticData: DravoLixAction
) {
    internal var screenName: String? = null
}
