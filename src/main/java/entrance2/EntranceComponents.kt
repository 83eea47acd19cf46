package entrance2

import app.miniapp2.MiniAppAuthBinding

/** The entrance module's component ([EntranceComponentHolder.component]) under the name the entrance jobs read it by. */
val entranceComponent: MiniAppAuthBinding
    get() = EntranceComponentHolder.component

/** The entrance module's one error logger ([EntranceErrorLogger]) under the name the entrance jobs read it by.
 * Chosen, not given: the entrance jobs (PasswordCheckJob, SubmitPinCodeCoroutine) report through it; the logError and
 * logException its readers call are not declared on it. */
val logger: DelegatingLogger
    get() = EntranceErrorLogger.get()
