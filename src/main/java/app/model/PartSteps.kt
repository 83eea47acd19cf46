/*
 * Carries a list of ExtractedFeature steps. It writes the count and then each feature through
 * Parcel.writeParcelable, which records the class name ahead of the data. createFromParcel reads
 * that many entries back with ExtractedFeature's class loader.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartSteps(
    val steps: ArrayList<ExtractedFeature>
) : ParcelableRecord() {
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(this.steps.size)
        for (feature in this.steps) {
            // writeParcelable prefixes the feature's class name, which is why the reader uses
            // readParcelable rather than a CREATOR directly.
            parcel.writeParcelable(feature, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartSteps> {
        override fun createFromParcel(parcel: Parcel): PartSteps {
            val arrayList = ArrayList<ExtractedFeature>()
            repeat(parcel.readInt()) {
                // The class loader lets Android resolve the written class name to
                // ExtractedFeature.
                val readParcelable = parcel.readParcelable<ExtractedFeature?>(ExtractedFeature::class.java.classLoader)
                // A null entry is dropped, so the rebuilt list can be shorter than the written
                // count.
                if (readParcelable != null) {
                    arrayList.add(readParcelable)
                }
            }
            return PartSteps(arrayList)
        }

        override fun newArray(i: Int): Array<PartSteps?> {
            return arrayOfNulls(i)
        }
    }
}
