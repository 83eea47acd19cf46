package app.calendar3

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether a calendar day can be picked (Default), is picked (Selected) or lies outside the
 * allowed range (Disabled). Parcelled by name.
 */
enum class DayState : Parcelable {
    Default,
    Selected,
    Disabled;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayState> = object : Parcelable.Creator<DayState> {
            override fun createFromParcel(source: Parcel): DayState = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<DayState?> = arrayOfNulls(size)
        }
    }
}
