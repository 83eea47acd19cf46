/*
 * Carries an optional Bluetooth name and an optional timeout through a Parcel. It writes the name
 * first, then the timeout behind a presence flag, so a null timeout is kept apart from a zero one.
 */
package feature.bluetooth

import android.os.Parcel
import android.os.Parcelable
import payment.parcel.ParcelableFactory

public data class BluetoothScanParams(
    val bluetoothName: String?,
    val timeoutSeconds: Int?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so the name needs no presence flag.
        dest.writeString(bluetoothName)
        // A 0 marks a null timeout; otherwise the present flag 1 is written, then the
        // value.
        if (timeoutSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(timeoutSeconds)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothScanParams> = ParcelableFactory(28)
    }
}
