/*
 * A shared action whose invocation has no effect at all.
 */
package kz.garroro.mobile.core.web

internal object OnDestroyViewAction : () -> Unit {
    override fun invoke() {}
}
