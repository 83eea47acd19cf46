package animation

import kotlinx.coroutines.Job

/**
 * A mutation running under a [ButtonCallback]: the [job] of the coroutine that runs it, which a
 * newer mutation cancels.
 */
internal class ActiveMutation(val job: Job)
