/*
 * Describes a retry action for a bill: an optional launch URL and an enabled flag that defaults to
 * false. READER takes both from JSON. writeToParcel and CREATOR store the URL as a nested
 * Parcelable, followed by the flag as an Int.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

class BillRetryAction(
    val launchUrl: UrlWrap?,
    val isEnabled: Boolean = false
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(launchUrl, flags)
            // The flag is stored as 1 or 0, and CREATOR treats only 1 as true.
            writeInt(if (isEnabled) 1 else 0)
        }
    }

    companion object {
        val READER: JSObject.() -> BillRetryAction = {
            BillRetryAction(
                launchUrl = UrlWrap.wrap(getString("launchUrl")),
                isEnabled = getBooleanOpt("isEnabled") ?: false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillRetryAction> = object : Parcelable.Creator<BillRetryAction> {
            override fun createFromParcel(source: Parcel): BillRetryAction {
                val wrap: UrlWrap? = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                val isEnabled: Int = source.readInt()
                if (isEnabled == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                return BillRetryAction(wrap, isEnabled == 1)
            }

            override fun newArray(size: Int): Array<BillRetryAction?> = arrayOfNulls(size)
        }
    }
}
