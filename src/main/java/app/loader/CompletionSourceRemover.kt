package app.loader

import D7.d_2

/**
 * The Play services task completion listener that R8 merged into WebStorageHolder (the completed
 * source removed from its owner's set under the owner's lock), split out as it stood there: no file
 * builds it, so it stays listed.
 */
class CompletionSourceRemover : d_2 {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    override fun onComplete(task: D7.i_2) {
        val owner = primary as v8.h
        val source = secondary as D7.j_2
        // The source is removed under the owner's lock so it cannot race other access to the same
        // collection.
        synchronized(owner.f) { owner.e.remove(source) }
    }
}
