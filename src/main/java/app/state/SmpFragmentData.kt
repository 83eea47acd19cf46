package app.state

import android.os.Parcelable
import app.transfer.model3.TargetAccount
import kotlinx.parcelize.Parcelize

/**
 * The SMP transfer screen's saved data (SmpViewModel's "SMPFRAGMENTDATA" slot): the [recipient]
 * the transfer goes to, an SmpByCard or an SMP phone requisite, or null before one is chosen.
 */
@Parcelize
class SmpFragmentData(val recipient: TargetAccount?) : Parcelable
