/*
 * Holds a URL and an optional string map of request parameters. It is built from a JSObject
 * through READER, or restored from a Parcel through CREATOR. writeToParcel and createFromParcel
 * must handle the fields in the same order.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class EcommInfo(
    val emitentUrl: String,
    val emitentRequestParameters: Map<String, String>?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emitentUrl)
        dest.writeMap(emitentRequestParameters)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EcommInfo> = object : Parcelable.Creator<EcommInfo> {
            override fun newArray(size: Int): Array<EcommInfo?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): EcommInfo {
                // A null string cannot fill the non-null URL field, so reading stops with an
                // exception instead.
                val emitentUrl = source.readString()
                    ?: throw IllegalStateException("Expected String, got null")
                // The cast checks only that the result is a Map or null; the String key and value
                // types are not verified at runtime.
                @Suppress("UNCHECKED_CAST") val emitentRequestParameters =
                    source.readHashMap(EcommInfo::class.java.classLoader) as Map<String, String>?
                return EcommInfo(
                    emitentUrl,
                    emitentRequestParameters
                )
            }
        }

        val READER: (JSObject) -> EcommInfo = { json ->
            EcommInfo(
                emitentUrl = json.getString("emitentUrl"),
                emitentRequestParameters = json.getMapOpt("emitentRequestParameters")
            )
        }
    }
}
