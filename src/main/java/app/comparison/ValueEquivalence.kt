package app.comparison

/**
 * The equivalence a flow's distinctUntilChanged drops repeated values by (app.paging3.collectKeysJob
 * passes kind 13 for its lists of visible item indexes): two values are the same when they are
 * equal, so a list of the same indexes in the same order is not emitted again.
 */
class ValueEquivalence(val kind: Int) : (Any?, Any?) -> Boolean {

    override fun invoke(old: Any?, new: Any?): Boolean = old == new
}
