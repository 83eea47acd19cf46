package transfer.receipt

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

/**
 * The "ext" of a saved transfer ([SubscriptionItem]): one launch link ([LaunchLink]) or the links of
 * both directions ([TargetAppLinks]). Each writes itself back to JSON, which is its state as
 * [SubscriptionItem.getState] puts it under "ext".
 */
abstract class SubscriptionExtension : Parcelable, StateHolder {
    abstract fun toJSObject(): JSObject

    override fun getState(): JSObject = toJSObject()
}
