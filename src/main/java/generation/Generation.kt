package generation

import kotlinx.coroutines.Job

/**
 * One generation of a running load: the [session] it runs in. When a newer generation supersedes
 * it, the older session's job is cancelled and the newer generation is kept (ErrorEmitter kind 4).
 */
class Generation(val session: Session) {

    /** The work of one generation; cancelling [job] stops that generation's load. */
    class Session(val job: Job)
}
