package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator
import app.flow.wiring.ArrestedListener
import app.json.JSObject
import app.model11.ParcelableEntity

/**
 * Кеш с подписками пользователя
 *
 * @property subscriptions Список подписок
 */
data class SubscriptionsCache(
    val subscriptions: List<SubscriptionItemData>,
) : Parcelable, ParcelableEntity {

    /**
     * Returns current state.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
        // Each subscription is nested through its own getState. This keeps the cache and item JSON
        // formats in step.
        putList("subscriptions", subscriptions)
    }

    /**
     * Additional feature
     */
    override fun describeContents(): Int = 0

    /**
     * Writing data for parcel's publication
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The count goes first so the reader knows how many items follow. An empty list writes
        // only a 0.
        dest.writeInt(subscriptions.size)
        subscriptions.forEach {
            // Items are written inline with no per-item type header or null marker, so the list
            // must hold only non-null SubscriptionItemData values.
            it.writeToParcel(dest, flags)
        }
    }

    companion object {

        /**
         * Restores the model from its saved state
         */
        @JvmField
        val FACTORY = ArrestedListener(21) as (JSObject) -> SubscriptionsCache

        /**
         * Creator for parsing launches for init from parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionsCache> = ParcelCreator { parcel ->
            SubscriptionsCache(List(parcel.readInt()) { SubscriptionItemData.CREATOR.createFromParcel(parcel) })
        }
    }
}
