package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

/**
 * Путь к значению поля в строке массива
 *
 * @property itemId id строки массива
 * @property paramId id поля строки массива, а не шаблона
 */
data class ArrayItemPath(
        val itemId: String,
        val paramId: String)
    : KParcelable {

    /**
     * Both strings must be non-null when read, matching the non-null properties written in
     * writeToParcel.
     */
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ArrayItemPath> {
            // Reads itemId then paramId, the same order writeToParcel uses.
            override fun createFromParcel(source: Parcel): ArrayItemPath = ArrayItemPath(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"))

            override fun newArray(size: Int): Array<ArrayItemPath?> = arrayOfNulls(size)
        }
    }

    /**
     * Order here must stay in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(paramId)
    }
}
