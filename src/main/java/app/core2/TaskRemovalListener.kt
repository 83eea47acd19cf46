package app.core2

/**
 * The Play services task listener that R8 merged into TaggedHolder (the completed task's source
 * removed from its owner's set under the owner's lock), split out as it stood there. No file
 * builds it; it stands on copies of Play services internals that are not built, so it stays
 * listed.
 */
class TaskRemovalListener(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : D7.d_2 {

    override fun onComplete(task: D7.i_2) {
        val owner = this.primary as r8.p_2
        val source = this.secondary as D7.j_2
        // The removal is done under owner.f so it does not race with other changes to owner.e.
        synchronized(owner.f) { owner.e.remove(source) }
    }
}
