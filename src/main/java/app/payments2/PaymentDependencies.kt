package app.payments2

import app.core.SessionStateBinding

/** The merged payment helpers' dependency role: the session dependencies, set once. */
class PaymentDependencies private constructor() {

    companion object {
        lateinit var deps: SessionStateBinding

        @JvmStatic
        fun getDependencies(): SessionStateBinding {
            return deps
        }
    }
}
