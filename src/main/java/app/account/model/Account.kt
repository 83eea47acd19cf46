/*
 * Defines the account record that the app passes between Android components as a Parcelable. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them, because a
 * Parcel has no field names, only a position. Nullable booleans and nested objects are each
 * preceded by a presence int. isSameAccount gives the identity check used for comparing accounts,
 * and withAvailable makes a copy with only the availability changed.
 */
package app.account.model

import app.currency2.Currency
import android.os.Parcel
import android.os.Parcelable
import app.transfer.validation.ArrestedBanner
import app.transfer.validation.BottomSheetData
import java.math.BigDecimal

data class Account(
        val id: String?,
        val iconUrl: String?,
        val type: String,
        val viewType: String?,
        val currency: Currency?,
        val totalAmount: BigDecimal?,
        val debtAmount: BigDecimal?,
        val title: String,
        val description: String?,
        val isEnabled: Boolean?,
        val isAvailable: Boolean?,
        val isChangeable: Boolean?,
        val alert: Alert?,
        val banner: ArrestedBanner?,
        val bottomSheetData: BottomSheetData?) : Parcelable {

    /**
     * Arguments run left to right, so each conditional consumes its presence int and then, only
     * when that int is non-zero, its value; a null type or title is read back as an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString().orEmpty(),
            parcel.readString(),
            parcel.readParcelable(Currency::class.java.classLoader),
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readString().orEmpty(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else Alert(parcel),
            if (parcel.readInt() == 0) null else ArrestedBanner.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel))

    /**
     * Identity rests on type and id only, so two accounts with different amounts or titles still
     * match, and two accounts of the same type that both have a null id also match.
     */
    fun isSameAccount(account: Account?): Boolean {
        return account != null
                && type == account.type
                && id == account.id
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(parcel)
        }

        override fun newArray(size: Int): Array<Account?> {
            return kotlin.arrayOfNulls(size)
        }

        @JvmStatic
        fun withAvailable(account: Account, available: Boolean?): Account {
            return Account(
                    id = account.id,
                    iconUrl = account.iconUrl,
                    type = account.type,
                    viewType = account.viewType,
                    currency = account.currency,
                    totalAmount = account.totalAmount,
                    debtAmount = account.debtAmount,
                    title = account.title,
                    description = account.description,
                    isEnabled = account.isEnabled,
                    isAvailable = available,
                    isChangeable = account.isChangeable,
                    alert = account.alert,
                    banner = account.banner,
                    bottomSheetData = account.bottomSheetData)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iconUrl)
        parcel.writeString(type)
        parcel.writeString(viewType)
        // writeParcelable also records the class, which is why the reader passes Currency's class
        // loader.
        parcel.writeParcelable(currency, flags)
        parcel.writeSerializable(totalAmount)
        parcel.writeSerializable(debtAmount)
        parcel.writeString(title)
        parcel.writeString(description)
        // Nullable values are preceded by a 0/1 presence flag.
        if (isEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }
        if (isAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAvailable) 1 else 0)
        }
        if (isChangeable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isChangeable) 1 else 0)
        }
        // Nested objects are written inline without a class name, so the reader must construct the
        // exact type directly after the flag.
        if (alert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            alert.writeToParcel(parcel, flags)
        }
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
        if (bottomSheetData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bottomSheetData.writeToParcel(parcel, flags)
        }
    }

}
