package historyperiod

import androidx.fragment.app.Fragment
import periodresult.PeriodSelected
import kotlin.coroutines.Continuation

/**
 * The history period screen: it waits on [periodCallback] for the range picked in its calendar dialog
 * (app.callbacks4.CallbackAdapter resumes and clears it).
 */
open class HistoryPeriodFragment : Fragment() {
    var periodCallback: Continuation<PeriodSelected>? = null
}
