package pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sign-in PIN screen's arguments: whether its keyboard shows the fingerprint key (EntranceFlow passes the biometric availability). */
@Parcelize
class PinCodeArgs(val showFingerprint: Boolean) : Parcelable
