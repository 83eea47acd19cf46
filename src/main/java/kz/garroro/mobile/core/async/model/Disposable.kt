/*
 * Offers a Disposable built from a callback that runs at most once, because dispose clears it
 * after invoking.
 */
package kz.garroro.mobile.core.async.model

interface Disposable {

    fun dispose()

    companion object {
        fun create(callback: () -> Unit): Disposable = DisposableImpl(callback)

        private class DisposableImpl(
                private var callback: (() -> Unit)?
        ) : Disposable {

            override fun dispose() {
                callback?.invoke()
                callback = null
            }
        }
    }
}
