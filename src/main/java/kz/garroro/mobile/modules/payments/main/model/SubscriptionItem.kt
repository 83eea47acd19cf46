/*
 * Holds one subscription entry, which can be built from a JSON object by READER or rebuilt from an
 * Android Parcel by CREATOR, and is written back to a Parcel by writeToParcel. CREATOR must read
 * the fields in exactly the order writeToParcel writes them. The type is stored as its enum
 * ordinal, so reordering the SubscriptionType constants changes what existing parcels decode to.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringToStringMapExt
import kz.garroro.mobile.utils.writeStringToStringMap
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.readParcelableOpt
import kz.garroro.mobile.utils.readParcelableExt

data class SubscriptionItem(
    val id: String,
    val serviceId: String,
    val iconUrl: String?,
    val name: String?,
    val description: String?,
    val badge: Badge?,
    val amount: BigDecimal?,
    val deleteAllowed: Boolean = true,
    val type: SubscriptionType?,
    val notification: SubscriptionNotification?,
    val renameAllowed: Boolean = true,
    val launchUrl: UrlWrap,
    val analyticsData: Map<String, String> = mapOf(),
    val isEnabled: Boolean = true
): KParcelable {
    companion object {
        /**
         * Reading is positional: each read call pairs with the write at the same position in
         * writeToParcel, so adding or moving a field means changing both.
         */
        @JvmField val CREATOR = KParcelable.creator { with(it) {
            SubscriptionItem(
                readStringExt(), readStringExt(), readString(), readString(), readString(),
                readParcelableOpt(), readBigDecimalOpt(), readBoolean(),
                // ordinal, -1 for null
                readInt().let { if (it != -1) SubscriptionType.values()[it] else null },
                readParcelableOpt(), readBoolean(), readParcelableExt(), readStringToStringMapExt(),
                readBoolean()
            )
        } }

        /**
         * Missing deleteAllowed, renameAllowed and isEnabled default to true, and a missing
         * analyticsData becomes an empty map. The id, serviceId, iconUrl and launchUrl fields are
         * read with getString rather than the Opt variants.
         */
        val READER: (JSObject) -> SubscriptionItem = {
            SubscriptionItem(
                it.getString("id"),
                serviceId = it.getString("serviceId"),
                iconUrl = it.getString("iconUrl"),
                name = it.getStringOpt("name"),
                description = it.getStringOpt("description"),
                badge = it.getObjectOpt("badge", Badge.READER),
                amount = it.getBigDecimalOpt("amount"),
                deleteAllowed = it.getBooleanOpt("deleteAllowed") ?: true,
                type = SubscriptionType.fromStringValue(it.getStringOpt("subscriptionType")),
                notification = it.getObjectOpt("notification", SubscriptionNotification.READER),
                renameAllowed = it.getBooleanOpt("renameAllowed") ?: true,
                launchUrl = UrlWrap.wrap(it.getString("launchUrl")),
                analyticsData = it.getMapOpt("analyticsData") ?: emptyMap(),
                isEnabled = it.getBooleanOpt("isEnabled") ?: true
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serviceId)
        dest.writeString(iconUrl)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeParcelable(badge, flags)
        // The amount is written as its decimal string, or null, and pairs with readBigDecimalOpt
        // in CREATOR.
        dest.writeString(amount?.toString())
        dest.writeBoolean(deleteAllowed)
        // For example, the constant at ordinal 2 is written as 2 and CREATOR maps it back through
        // values()[2].
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeParcelable(notification, flags)
        dest.writeBoolean(renameAllowed)
        dest.writeParcelable(launchUrl, flags)
        dest.writeStringToStringMap(analyticsData)
        dest.writeBoolean(isEnabled)
    }
}
