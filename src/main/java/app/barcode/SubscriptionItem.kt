/*
 * Represents one subscription, with an optional badge and notification, a deep link to launch, and
 * analytics data, and converts it to and from JSObject. FACTORY reads the nested badge and
 * notification through their own factories and requires id, serviceId, the three flags, launchUrl
 * and analyticsData. getState() writes the same keys back, so its output can be read again by
 * FACTORY.
 */
package app.barcode

import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.json.JSObject
import app.json.StateHolder
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionItem(
    val id: String,
    val serviceId: String,
    val iconUrl: String?,
    val name: String?,
    val description: String?,
    val badge: Badge?,
    val amount: BigDecimal?,
    val deleteAllowed: Boolean,
    val type: SubscriptionKind?,
    val notification: SubscriptionNotification?,
    val renameAllowed: Boolean,
    val launchUrl: DeepLink2,
    val analyticsData: Map<String, String>,
    val isEnabled: Boolean
) : Parcelable, StateHolder {

    /**
     * [analyticsData] under the name the subscription rename passes to its event (the delete and the
     * menu pass the same event's map as analyticsData).
     */
    val details: Map<String, String> get() = analyticsData

    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("id", id)
        putNonBlankString("serviceId", serviceId)
        putNonBlankString("iconUrl", iconUrl)
        putNonBlankString("name", name)
        putNonBlankString("description", description)
        // badge and notification are written as nested objects through their own getState(), and
        // the matching FACTORY objects read them back.
        putModel("badge", badge)
        putBigDecimalString("amount", amount)
        putBoolean("deleteAllowed", deleteAllowed)
        // The kind is stored under subscriptionType rather than type, which matches the key
        // FACTORY reads, and a null kind is passed on as null.
        putNonBlankString("subscriptionType", type?.value)
        putModel("notification", notification)
        putBoolean("renameAllowed", renameAllowed)
        // launchUrl is written as the DeepLink2's toString() text, which FACTORY parses back with
        // requireDeepLink2.
        putNonBlankString("launchUrl", launchUrl.toString())
        putStringMap("analyticsData", analyticsData)
        putBoolean("isEnabled", isEnabled)
    }

    // Hashed by name only
    override fun hashCode(): Int = name?.hashCode() ?: 0

    companion object {

        /**
         * subscriptionType is optional here because nullableEnum gets no default value, unlike
         * ServiceItem's type, which falls back to UNKNOWN.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel ->
            SubscriptionItem(
                id = jsModel.requireString("id"),
                serviceId = jsModel.requireString("serviceId"),
                iconUrl = jsModel.nullableString("iconUrl"),
                name = jsModel.nullableString("name"),
                description = jsModel.nullableString("description"),
                badge = jsModel.nullableModel("badge", Badge.FACTORY),
                amount = jsModel.nullableBigDecimal("amount"),
                deleteAllowed = jsModel.requireBoolean("deleteAllowed"),
                type = jsModel.nullableEnum("subscriptionType", SubscriptionKind.values()),
                notification = jsModel.nullableModel("notification", SubscriptionNotification.FACTORY),
                renameAllowed = jsModel.requireBoolean("renameAllowed"),
                launchUrl = jsModel.requireDeepLink2("launchUrl"),
                analyticsData = jsModel.requireStringMap("analyticsData"),
                isEnabled = jsModel.requireBoolean("isEnabled")
            )
        }
    }

}
