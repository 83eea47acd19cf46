package app.payments2

/** The merged payment helpers' dependency role: the payment unit's dependencies, set once. */
class PaymentDependencies private constructor() {

    companion object {
        internal lateinit var deps: PaymentUnitDependencies

        @JvmStatic
        internal fun getDependencies(): PaymentUnitDependencies {
            return deps
        }
    }
}
