/*
 * Turns the script result into a Boolean: only the text true, in any letter case, gives true, and
 * null gives false.
 */
package kz.garroro.mobile.core.web

import android.webkit.ValueCallback

internal class WebPageViewIsBackOverride1Callback(
    private val outer: WebPageViewIsBackOverride1
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        outer.callback(java.lang.Boolean.parseBoolean(value))
    }
}
