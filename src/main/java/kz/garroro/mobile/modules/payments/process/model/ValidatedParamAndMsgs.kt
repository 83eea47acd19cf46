/*
 * Carries a parameter id together with its validation error message, and moves both through an
 * Android Parcel as two nullable strings.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class ValidatedParamAndMsgs(
    val paramId: String?=null,
    val errorMessage: String?=null
): KParcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValidatedParamAndMsgs?> {
            // Reads the strings in the same order writeToParcel writes them, paramId then
            // errorMessage; changing the order on one side only would swap the fields.
            override fun createFromParcel(source: Parcel): ValidatedParamAndMsgs =
                ValidatedParamAndMsgs(source.readString(), source.readString())
            override fun newArray(size: Int): Array<ValidatedParamAndMsgs?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paramId)
        dest.writeString(errorMessage)
    }
}
