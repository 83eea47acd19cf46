/*
 * Subscription extension that holds a pair of icon URLs and launch URLs in both directions.
 * SubscriptionItem selects this parser for every type except BUTTON.
 */
package transfer.receipt

import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
class TargetAppLinks(
    val sourceIconUrl: String,
    val targetIconUrl: String,
    val sourceToTargetLaunchUrl: String,
    val targetToSourceLaunchUrl: String,
) : SubscriptionExtension() {
    companion object {
        val FACTORY = jsObject {
            TargetAppLinks(
                sourceIconUrl = get("sourceIconUrl"),
                targetIconUrl = get("targetIconUrl"),
                sourceToTargetLaunchUrl = get("sourceToTargetLaunchUrl"),
                targetToSourceLaunchUrl = get("targetToSourceLaunchUrl"),
            )
        }
    }

    /**
     * Writes the same four keys that FACTORY reads, so the output of getState can be parsed back
     * into an equal set of fields.
     */
    override fun toJSObject() = JSObject(null as String?).apply {
        putNonBlankString("sourceIconUrl", sourceIconUrl)
        putNonBlankString("targetIconUrl", targetIconUrl)
        putNonBlankString("sourceToTargetLaunchUrl", sourceToTargetLaunchUrl)
        putNonBlankString("targetToSourceLaunchUrl", targetToSourceLaunchUrl)
    }
}
