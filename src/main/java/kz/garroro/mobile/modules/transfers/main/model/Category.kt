/*
 * Holds an immutable transfer category that can be built from JSON through READER or passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must use the same field order: name, title, description, iconUrl, launchUrl.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

/**
 * Transfer category.
 */
class Category(
        val name: String,
        val title: String,
        val description: String?,
        val iconUrl: String,
        val launchUrl: String
) : KParcelable {

    /**
     * A null read for any field except description throws IllegalStateException instead of
     * building a Category with missing data.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            parcel.readString(),
            parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    )

    /**
     * The write order must mirror the reads in the constructor; swapping two writes would swap
     * their values on read, for example title arriving as name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = KParcelable.creator { Category(it) }

        /**
         * Description is read with getStringOpt to match its nullable type, and the other four
         * keys use getString.
         */
        val READER = { o: JSObject ->
            Category(
                    name = o.getString("name"),
                    title = o.getString("title"),
                    description = o.getStringOpt("description"),
                    iconUrl = o.getString("iconUrl"),
                    launchUrl = o.getString("launchUrl")
            )
        }

    }

}
