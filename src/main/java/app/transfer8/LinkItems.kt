/*
 * Parcelable models for link cells and saved transfers. LinkItem, TransferLinkItem and
 * SingleLinkItem write their fields one by one, and ParcelCreators kinds 8, 13 and 14 read them
 * back. SubscriptionItem has its own creator and embeds its ext through writeParcelable, so the
 * concrete Amount subclass comes back from the class name stored in the parcel. The companion
 * getters reach the imported factories that read each model from JSON.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.json.JSObject
import domestic.singleLinkItemFactory
import domestic.transferLinkItemFactory
import domestic.linkItemFactory
import domestic.subscriptionItemFactory
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import java.util.Date

/** A link cell of the transfers screen (read by `domestic.linkItemFactory`, kind 8). */
data class LinkItem(
    val name: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val launchUrl: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        // description is the only nullable field here; writeString stores the null, so the slot is
        // kept and the later fields stay in place.
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkItem> = ParcelCreators<LinkItem>(8)
        val parser: (JSObject) -> LinkItem get() = linkItemFactory
        /**
         * parser and factory are two names for the same linkItemFactory.
         */
        val factory: (JSObject) -> LinkItem get() = linkItemFactory
    }
}

/**
 * The "ext" of a saved transfer ([SubscriptionItem]): what tapping it opens. A [SingleLinkItem] for
 * the simple type, a [TransferLinkItem] (both directions) otherwise.
 */
sealed interface Amount : Parcelable

/** Kind 13: the two accounts' icons and the launch URL of each direction. */
data class TransferLinkItem(
    val sourceIconUrl: String,
    val targetIconUrl: String,
    val sourceToTargetLaunchUrl: String,
    val targetToSourceLaunchUrl: String,
    val sourceAccountLabel: String?,
    val targetAccountLabel: String?,
) : Amount {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceIconUrl)
        dest.writeString(targetIconUrl)
        dest.writeString(sourceToTargetLaunchUrl)
        dest.writeString(targetToSourceLaunchUrl)
        // The two account labels are nullable and come last, after the four required strings.
        dest.writeString(sourceAccountLabel)
        dest.writeString(targetAccountLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferLinkItem> = ParcelCreators<TransferLinkItem>(13)
        val parser: (JSObject) -> TransferLinkItem get() = transferLinkItemFactory
    }
}

/** Kind 14: one launch URL. */
data class SingleLinkItem(val launchUrl: String) : Amount {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleLinkItem> = ParcelCreators<SingleLinkItem>(14)
        val parser: (JSObject) -> SingleLinkItem get() = singleLinkItemFactory
    }
}

/** A saved transfer (read by `domestic.subscriptionItemFactory`), newest [lastTransferDate] first. */
data class SubscriptionItem(
    val id: String,
    val category: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val type: TransferType,
    val ext: Amount,
    @JvmField val lastTransferDate: Date?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(category)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        // The type goes in by name and comes back through valueOf, which throws
        // IllegalArgumentException on a name that is not a TransferType constant.
        dest.writeString(type.name)
        // writeParcelable writes ext's class name first, and that lets readParcelable with
        // Amount's class loader rebuild either a TransferLinkItem or a SingleLinkItem.
        dest.writeParcelable(ext, flags)
        // A null date is written as a null Serializable and comes back through the nullable cast.
        dest.writeSerializable(lastTransferDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionItem> = object : Parcelable.Creator<SubscriptionItem> {
            // Reads in writeToParcel's order. Every string except description is required, so !!
            // throws if one of those slots holds null.
            override fun createFromParcel(parcel: Parcel): SubscriptionItem = SubscriptionItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                TransferType.valueOf(parcel.readString()!!),
                parcel.readParcelable<Amount>(Amount::class.java.classLoader)!!,
                parcel.readSerializable() as Date?,
            )

            override fun newArray(size: Int): Array<SubscriptionItem?> = arrayOfNulls(size)
        }
        /**
         * FACTORY and factory both return subscriptionItemFactory.
         */
        val FACTORY: (JSObject) -> SubscriptionItem get() = subscriptionItemFactory
        val factory: (JSObject) -> SubscriptionItem get() = subscriptionItemFactory
    }
}
