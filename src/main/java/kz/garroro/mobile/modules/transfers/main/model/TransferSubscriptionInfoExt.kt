/*
 * Describes transfer subscription info in one of two parcelable shapes: Simple carries a single
 * launch URL, while Inverted carries icons and launch URLs for both transfer directions. Each
 * subtype has a READER that builds it from a JSObject and a CREATOR that rebuilds it from a
 * Parcel. Each writeToParcel and its matching createFromParcel must handle the fields in the same
 * order. Reading back a null string throws IllegalStateException instead of producing an object
 * with a missing field.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

sealed class TransferSubscriptionInfoExt : KParcelable {

    class Simple constructor(
        val launchUrl: String
    ) : TransferSubscriptionInfoExt() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(launchUrl)
        }

        companion object {

            val READER: (JSObject) -> Simple = {
                Simple(
                    launchUrl = it.getString("launchUrl")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Simple> = object : Parcelable.Creator<Simple> {

                override fun newArray(size: Int): Array<Simple?> = arrayOfNulls(size)

                // Restores the single launchUrl written by writeToParcel. A null from readString
                // throws rather than building a Simple without a URL.
                override fun createFromParcel(source: Parcel): Simple = Simple(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
            }
        }
    }

    class Inverted constructor(
        val sourceIconUrl: String,
        val targetIconUrl: String,
        val sourceToTargetLaunchUrl: String,
        val targetToSourceLaunchUrl: String
    ) : TransferSubscriptionInfoExt() {

        /**
         * Writes the four strings in declaration order. createFromParcel reads them back by
         * position, so reordering either side would swap field values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sourceIconUrl)
            dest.writeString(targetIconUrl)
            dest.writeString(sourceToTargetLaunchUrl)
            dest.writeString(targetToSourceLaunchUrl)
        }

        companion object {

            val READER: (JSObject) -> Inverted = {
                Inverted(
                    sourceIconUrl = it.getString("sourceIconUrl"),
                    targetIconUrl = it.getString("targetIconUrl"),
                    sourceToTargetLaunchUrl = it.getString("sourceToTargetLaunchUrl"),
                    targetToSourceLaunchUrl = it.getString("targetToSourceLaunchUrl")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Inverted> = object : Parcelable.Creator<Inverted> {

                override fun newArray(size: Int): Array<Inverted?> = arrayOfNulls(size)

                // Kotlin evaluates constructor arguments left to right, so the four reads map onto
                // sourceIconUrl, targetIconUrl, sourceToTargetLaunchUrl and
                // targetToSourceLaunchUrl in the order they were written.
                override fun createFromParcel(source: Parcel): Inverted = Inverted(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
            }
        }
    }
}
