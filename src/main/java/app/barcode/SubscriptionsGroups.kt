/*
 * Groups subscriptions under a title. The property is named items, but both getState() and FACTORY
 * use the subscriptions key, and each entry goes through SubscriptionItem.FACTORY.
 */
package app.barcode

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionsGroups(
    val title: String,
    val items: List<SubscriptionItem>
) : Parcelable, StateHolder, Marker {

    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("title", title)
        putList("subscriptions", items)
    }

    companion object {
        @JvmField
        val FACTORY = ServiceFactory { jsModel ->
            SubscriptionsGroups(
                title = jsModel.requireString("title"),
                items = jsModel.requireList("subscriptions", SubscriptionItem.FACTORY)
            )
        }
    }

}
