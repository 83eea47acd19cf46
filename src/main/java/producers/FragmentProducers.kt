package producers

/**
 * The view-model owner producer that ComposeHostFragment hands DispatchingLambda kind 6
 * (`FragmentProducers(this, 5)`): it yields the fragment it was built with, whose view-model store that
 * kind creates the permission view model in.
 */
class FragmentProducers(private val owner: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = owner
}
