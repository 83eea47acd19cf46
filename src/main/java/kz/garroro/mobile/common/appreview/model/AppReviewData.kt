/*
 * Carries the timestamp that gates the in-app review. It is parcelled as a single long and can be
 * built from a JSON object's timestamp field via READER.
 */
package kz.garroro.mobile.common.appreview.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class AppReviewData(val timestamp: Long) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { AppReviewData(it.readLong()) }

        val READER = { data: JSObject -> AppReviewData(data.getLong("timestamp")) }
    }
}
