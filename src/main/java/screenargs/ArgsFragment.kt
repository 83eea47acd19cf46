package screenargs

import androidx.fragment.app.Fragment

/** A fragment opened with [args] (widgets.SwitchLambda kind 21 reads them as the chat thread's ScreenArgs). */
open class ArgsFragment : Fragment() {

    var args: Any? = null
}
