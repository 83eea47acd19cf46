package app.history5

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of a row of the month-grouped history list: a month HEADER or a payment BODY, each with
 * the adapter view type its holder is built for.
 */
enum class HistoryType(val viewType: Int) : Parcelable {
    // Same values as HEADER_VIEW_TYPE and BODY_VIEW_TYPE below (a companion is not yet set up
    // while the constants are built).
    HEADER(0),
    BODY(1);

    // Written by name, so a parcel stays readable whatever the constants' order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val BODY_VIEW_TYPE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryType> = object : Parcelable.Creator<HistoryType> {
            override fun createFromParcel(parcel: Parcel): HistoryType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<HistoryType?> = arrayOfNulls(size)
        }
    }
}
