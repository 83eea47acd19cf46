package app.checkflow

/**
 * Supplies a value on demand (the fragment, its view model or its target analytic data) to the
 * fragment binders, which keep it and call it when they first need that value.
 */
fun interface FragmentProvider {
    operator fun invoke(): Any?
}
