package app.startup

/**
 * The per-holder companion value the feature component holders create once, next to their
 * `component` (one class for all of them: [kind] tells which holder's value it is, 1 to 28 as the
 * holders pass it). The holders only create and keep it; no caller reads anything from it but its
 * identity, so it carries the kind alone.
 */
class StartupTasks(@JvmField val kind: Int) {

    override fun toString(): String = "StartupTasks(kind=$kind)"
}
