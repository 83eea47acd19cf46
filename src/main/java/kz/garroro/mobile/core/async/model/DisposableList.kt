/*
 * Collects disposables and disposes them in insertion order, without clearing the list afterwards.
 */
package kz.garroro.mobile.core.async.model

class DisposableList {

    private val list: MutableList<Disposable> = mutableListOf()

    fun add(disposable: Disposable): Boolean {
        return list.add(disposable)
    }

    fun dispose() {
        list.forEach { it?.dispose() }
    }
}
