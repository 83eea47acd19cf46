package fragmentresult

import androidx.fragment.app.FragmentManager
import app.executors.SmsDialogs

/**
 * Closes the redesigned SMS-code dialog of this fragment manager with a success result (as
 * SmsDialogs.sendResult; nothing happens when no such dialog is shown): the transfer's SMS check
 * (SmsCodeCheckCoroutine) calls it on the flow's manager once the code was accepted.
 */
fun FragmentManager.sendResult() = SmsDialogs.sendResult(this)
