package transfer.receipt

import android.os.Parcelable
import app.json.JSObject

/**
 * The "ext" of a saved transfer ([SubscriptionItem]): one launch link ([LaunchLink]) or the links of
 * both directions ([TargetAppLinks]). Each writes itself back to JSON.
 */
abstract class SubscriptionExtension : Parcelable {
    abstract fun toJSObject(): JSObject
}
