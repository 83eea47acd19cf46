package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher
import kz.garroro.mobile.core.RemoteConfig

data class SmsRedesignDialogProcessData(
    val readerType: RemoteConfig.SmsVerification = RemoteConfig.SmsVerification.RETRIEVER_API,
    val lengthType: LengthType,
    val processName: String? = null,
    val analyticsData: Map<String?, String?>?,
    val timeout: Int? = null
) : Parcelable {
    /**
     * The resend countdown in seconds, which is [timeout] (SmsDialogCallback kind 2 gives it to the dialog's view
     * model as its timer default; the common dialog, SmsKeyboardBinding, also runs its resend countdown from its one
     * timeout).
     */
    val resendDelay: Int? get() = timeout

    override fun describeContents(): Int = 0

    /**
     * Enum fields go out as their names, so renaming a constant breaks reading of parcels already
     * written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(readerType.name)
            writeString(lengthType.name)
            writeString(processName)
            // Same 1/0 presence flag as the other map payloads: 1, size, then each key and value
            // in entry iteration order.
            analyticsData?.let {
                writeInt(1)
                writeInt(it.size)
                it.entries.forEach { s ->
                    writeString(s.key)
                    writeString(s.value)
                }
            } ?: writeInt(0)

            // A null timeout writes a lone 0; a present one is written after marker 1.
            timeout?.let { this.writeInt(1); this.writeInt(it) }
                ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(22)
    }
}
