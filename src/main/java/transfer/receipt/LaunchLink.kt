/*
 * Subscription extension that holds a single launch URL. FACTORY reads it from the JSON key
 * "launchUrl", and toJSObject writes it back under the same key.
 */
package transfer.receipt

import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
class LaunchLink(
    val launchUrl: String
) : SubscriptionExtension() {
    companion object {
        val FACTORY = jsObject {
            LaunchLink(
                launchUrl = get("launchUrl")
            )
        }
    }

    override fun toJSObject() = JSObject(null as String?).apply {
        putNonBlankString("launchUrl", launchUrl)
    }
}
